/*
 * A Runnable that, when run, passes its stored action value to the EventBroadcaster singleton's
 * notifyUnreadCount.
 */
package com.garridor.video.request;

import com.garridor.app.EventBroadcaster;

class UnreadCountRunnable implements Runnable {

    final ChatMsgOpt owner;
    final int action;

    UnreadCountRunnable(final ChatMsgOpt owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        EventBroadcaster.getInstance().notifyUnreadCount(action);
    }

}
