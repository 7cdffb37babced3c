/*
 * Carries one SDK message onto the handler's thread, where run passes it to MsgService.dispatch.
 */
package com.tg.yj.facetime.service;

class MsgDispatchRunnable implements Runnable {
    final MsgService service;
    final String message;

    MsgDispatchRunnable(MsgService service, String message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public void run() {
        service.dispatch(message);
    }
}
