/*
 * Holds the outcome of a request: a success flag and an untyped result object that callers must
 * cast. A new instance reports failure until setSuccess(true).
 */
package com.tg.yj.facetime.adapter;

public class BaseRequest {
    private boolean success;
    private Object resultObj;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getResultObj() {
        return resultObj;
    }

    public void setResultObj(Object resultObj) {
        this.resultObj = resultObj;
    }
}
