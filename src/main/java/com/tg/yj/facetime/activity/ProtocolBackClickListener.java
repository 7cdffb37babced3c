/*
 * Closes ProtocolActivity when its back control is clicked, without setting a result.
 */
package com.tg.yj.facetime.activity;

import android.view.View;

class ProtocolBackClickListener implements View.OnClickListener {
    final ProtocolActivity activity;

    ProtocolBackClickListener(ProtocolActivity protocolActivity) {
        activity = protocolActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
