/*
 * Click handler that finishes the AgreementCountActivity given to its constructor; the clicked
 * view is ignored, so any view it is attached to closes that screen.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

class AgreementCountCloseListener implements View.OnClickListener{
    /*==========================外部类===========================*/
    final AgreementCountActivity activity;

    /*==========================构造函数===========================*/
    AgreementCountCloseListener(AgreementCountActivity activity){
        super();
        this.activity=activity;
    }

    /*===========================父类函数==========================*/
    public void onClick(View v){
        activity.finish();
    }
}
