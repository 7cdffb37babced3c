/*
 * Holds an ipc id, a channel id and an on/off choice for BaseRequest; the enum gives the int code
 * each choice stands for.
 */
package com.tg.yj.facetime.request;

import com.tg.yj.facetime.adapter.BaseRequest;

public class CloudSwitchRequest extends BaseRequest {
    private long ipcId;
    private int chnId;
    private Switcher switcher;

    public enum Switcher {
        /**
         * getType yields 0 for OFF and 1 for ON.
         */
        OFF(0), ON(1);

        private final int type;

        Switcher(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public long getIpcId() {
        return ipcId;
    }

    public void setIpcId(long ipcId) {
        this.ipcId = ipcId;
    }

    public int getChnId() {
        return chnId;
    }

    public void setChnId(int chnId) {
        this.chnId = chnId;
    }

    /**
     * Null until setSwitcher is called, so a value must be set before getType is read from it.
     */
    public Switcher getSwitcher() {
        return switcher;
    }

    public void setSwitcher(Switcher switcher) {
        this.switcher = switcher;
    }
}
