package com.tg.yj.facetime.activity;

import android.view.View;

class ProtocolBackClickListener implements View.OnClickListener {
    final ProtocolActivity activity;

    ProtocolBackClickListener(ProtocolActivity protocolactivity) {
        activity = protocolactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
