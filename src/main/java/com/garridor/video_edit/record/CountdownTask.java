/*
 * Forwards each timer tick to the owner's handler as an empty message, so the countdown work runs
 * on the handler's thread.
 */
package com.garridor.video_edit.record;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final VideoRecordActivity.DelayCountdown owner;

    CountdownTask(VideoRecordActivity.DelayCountdown delayCountdown) {
        this.owner = delayCountdown;
    }

    @Override
    public void run() {
        owner.handler.sendEmptyMessage(0);
    }
}
