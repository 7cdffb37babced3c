/*
 * Declares a single callback through which an int result is handed back.
 */
package com.tg.yj.facetime.adapter;

public interface CallBackInterface {
    void callBack(int result);
}
