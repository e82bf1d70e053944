/*
 * Handler tied to a TailList and created on the constructing thread's looper.
 */
package com.garridor.tail;

import android.os.Handler;
import android.os.Message;

class TailListHandler extends Handler {
    final TailList list;

    TailListHandler(TailList list) {
        super();
        this.list = list;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
