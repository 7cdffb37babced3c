package com.tg.yj.facetime.view.wheelview;

/**
 * Told when the user starts scrolling a wheel and when it comes to rest.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
