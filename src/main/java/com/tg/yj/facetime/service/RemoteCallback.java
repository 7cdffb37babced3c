package com.tg.yj.facetime.service;

import android.os.Bundle;

import com.tg.yj.facetime.adapter.PDialogListener;

/**
 * A request listener that hands the result code on in a Bundle under "result".
 */
public abstract class RemoteCallback extends PDialogListener {

    public RemoteCallback() {
        super();
    }

    public abstract void onResult(Bundle bundle);

    public abstract void pushNotify(Bundle bundle);

    @Override
    public void onPostExecute(int result) {
        Bundle bundle = new Bundle();
        bundle.putInt("result", result);
        onResult(bundle);
    }
}
