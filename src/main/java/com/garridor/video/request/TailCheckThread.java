/*
 * Worker thread that checks a tail delete response. On success it sets the shared tailResult to 1
 * and lowers the user's stored tail count; otherwise it sets 1001. It then sends the result.
 */
package com.garridor.video.request;

class TailCheckThread extends Thread {
    final TailDelResponseListener owner;
    final String response;

    TailCheckThread(TailDelResponseListener owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    public void run() {
        if (BaseAction.checkResCode(response)) {
            owner.tailAct.tailResult.resCode = 1;
            owner.tailAct.tailResult.orignReq = owner.tailReq;
            // update db.
            owner.tailAct.dataStore.decTailNum(owner.tailReq.getUserId());
        } else {
            owner.tailAct.tailResult.resCode = 1001;
        }
        owner.tailAct.sendTailResult(owner.tailAct.tailResult);
    }
}
