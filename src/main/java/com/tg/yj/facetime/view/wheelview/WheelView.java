/*
 * Adapts NumberPicker to zero-based item indexes by subtracting the minimum value, and maps back
 * the same way. Picker value and scroll callbacks are wrapped into the wheel listener interfaces.
 * Each add method sets the picker's single listener, so a second call replaces the first.
 */
package com.tg.yj.facetime.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A scrolling number wheel on the platform NumberPicker. Items are counted from the minimum value:
 * item 0 is getMinValue().
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentItem() {
        // With minimum 1 and value 5 this returns 4, and setCurrentItem(4) maps back to value 5.
        return getValue() - getMinValue();
    }

    public void setCurrentItem(int index) {
        setValue(getMinValue() + index);
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onChanged(WheelView.this, oldVal - getMinValue(), newVal - getMinValue());
            }
        });
    }

    public void addScrollingListener(final OnWheelScrollListener listener) {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                // Fling state is ignored, so start is reported only for touch scrolls and finish
                // only when the picker settles to idle.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    listener.onScrollingStarted(WheelView.this);
                } else if (scrollState == SCROLL_STATE_IDLE) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
        });
    }
}
