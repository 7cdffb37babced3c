/*
 * Click handler that finishes the YuanJianWebViewActivity given to its constructor; the clicked
 * view is ignored, so any view it is attached to closes that screen.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

class YuanJianCloseListener implements View.OnClickListener{
    /*==========================外部类===========================*/
    final YuanJianWebViewActivity activity;

    /*==========================构造函数===========================*/
    YuanJianCloseListener(YuanJianWebViewActivity activity){
        super();
        this.activity=activity;
    }

    /*===========================父类函数==========================*/
    public void onClick(View v){
        activity.finish();
    }
}
