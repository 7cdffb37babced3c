package com.tg.yj.facetime.view.wheelview;

/**
 * Told when a wheel's item changes; values are item indexes (0 = the wheel's first item).
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
