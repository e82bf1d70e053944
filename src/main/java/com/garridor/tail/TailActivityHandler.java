/*
 * Handler tied to a TailActivity and created on the constructing thread's looper.
 */
package com.garridor.tail;

import android.os.Handler;
import android.os.Message;

class TailActivityHandler extends Handler {
    final TailActivity activity;

    TailActivityHandler(TailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
