/*
 * Shows a spinner progress dialog for Wi-Fi listing from its own thread, giving that thread a
 * Looper so the dialog can be shown there. The dialog is built once and kept on the activity. Each
 * run attaches a dismiss listener that quits this thread's looper, so the thread ends when the
 * dialog is dismissed.
 */
package com.tg.yj.facetime.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.tg.yj.facetime.utils.ToolUtils;

class WifiListingThread extends Thread{
    /*==========================外部类===========================*/
    final WifiListActivity activity;

    /*==========================构造函数===========================*/
    WifiListingThread(WifiListActivity activity){
        super();
        this.activity=activity;
    }

    /*===========================父类函数==========================*/
    public void run(){
        Looper.prepare();
        if (this.activity.progressDialog == null){
            this.activity.progressDialog = new ProgressDialog(this.activity);
            this.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.activity.progressDialog.setMessage(this.activity.getText(ToolUtils.findIdByResName(this.activity, "string", "family_ipc_wifi_listing")));
            this.activity.progressDialog.setIndeterminate(false);
            // Not cancelable, so the back key cannot dismiss it; the thread ends only when code
            // dismisses the dialog.
            this.activity.progressDialog.setCancelable(false);
        }
        final Looper looper = Looper.myLooper();
        this.activity.progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                looper.quit();
            }
        });
        this.activity.progressDialog.show();
        // Blocks here, so the thread stays alive while its dialog is up; the dismissal ends it.
        Looper.loop();
    }
}
