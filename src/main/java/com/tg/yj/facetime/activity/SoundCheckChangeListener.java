/*
 * Passes the sound check box state straight to the shared PlayVideoUtil instance: checked turns
 * stream sound on, unchecked turns it off.
 */
package com.tg.yj.facetime.activity;

import android.widget.CompoundButton;

import com.tongguan.yuanjian.family.Utils.PlayVideoUtil;

class SoundCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final PlayVideoActivity activity;

    SoundCheckChangeListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PlayVideoUtil.getInstance().setSoundSwitcherOn(isChecked);
    }
}
