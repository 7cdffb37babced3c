/*
 * Holds one static add-camera flag for the whole process, with a setter.
 */
package com.tg.yj.facetime.activity;

class DeviceChoice {
    static boolean addCameraChoice;

    static void setAddCameraChoice(boolean choice) {
        addCameraChoice = choice;
    }
}
