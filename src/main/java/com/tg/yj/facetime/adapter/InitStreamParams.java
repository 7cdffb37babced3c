/*
 * Carries a SurfaceView together with the nid, cid, start and end time strings and a loginHandle
 * through plain accessors. Nothing is checked, so unset strings and the surface stay null and
 * unset ints stay 0.
 */
package com.tg.yj.facetime.adapter;

import android.view.SurfaceView;

public class InitStreamParams {
    private SurfaceView surface;
    private String nid;
    private int cid;
    private String starttime;
    private String endtime;
    private int loginHandle;

    public SurfaceView getSurface() {
        return surface;
    }

    public void setSurface(SurfaceView surface) {
        this.surface = surface;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getLoginHandle() {
        return loginHandle;
    }

    public void setLoginHandle(int loginHandle) {
        this.loginHandle = loginHandle;
    }
}
