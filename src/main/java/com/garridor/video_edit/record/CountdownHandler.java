/*
 * Runs on the handler's thread for each tick: counts whole seconds since the owner's startTime,
 * shows what remains of five, and at five cancels and plays the beep.
 */
package com.garridor.video_edit.record;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final VideoRecordActivity.DelayCountdown owner;

    CountdownHandler(VideoRecordActivity.DelayCountdown delayCountdown) {
        this.owner = delayCountdown;
    }

    @Override
    public void handleMessage(Message msg) {
        int t = (int) ((System.currentTimeMillis()-owner.startTime)/1000);
        // For example, 2300 ms after startTime t is 2, so 3 is shown.
        this.owner.showCountdown((int) (5L - t));
        if (t >= 5L) {
            this.owner.cancel();
            this.owner.playDelayBeep();
        }
    }
}
