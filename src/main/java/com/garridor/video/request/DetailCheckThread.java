/*
 * Worker thread that checks a detail response's result code away from the thread that delivered
 * it. It writes the outcome into the owning action's shared tailResult, updates local storage on
 * success, then sends the result.
 */
package com.garridor.video.request;

class DetailCheckThread extends Thread {
    final DetailResponseListener listener;
    final String response;

    DetailCheckThread(DetailResponseListener listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    public void run() {
        if (BaseAction.checkResCode(response)) {
            // Code 1 marks success and 1001 marks a rejected result code, unlike the 1002 that
            // DetailErrorListener sets for network errors.
            listener.owner.tailResult.resCode = 1;
            listener.owner.tailResult.orignReq = listener.request;
            listener.owner.dataStore.updateIntForId(listener.request.getUserId(), listener.request.getScope());
        } else {
            listener.owner.tailResult.resCode = 1001;
        }
        listener.owner.sendTailResult(listener.owner.tailResult);
    }
}
