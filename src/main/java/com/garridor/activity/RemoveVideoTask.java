/*
 * Removal action run from the confirm dialog: calls dealGroupManagerOpt on the listener's activity
 * with the listener's video id and operation 303.
 */
package com.garridor.activity;

class RemoveVideoTask implements Runnable{

    final VideoOptionClickListener listener;

    RemoveVideoTask(VideoOptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.dealGroupManagerOpt(this.listener.dto.getVideo_id(), 303);
    }
}
