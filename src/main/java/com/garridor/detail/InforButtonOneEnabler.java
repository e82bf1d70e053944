/*
 * Runnable that makes the info panel's egg button clickable again when run.
 */
package com.garridor.detail;

class InforButtonOneEnabler implements Runnable{

    final VideoDetailHead head;
    
    InforButtonOneEnabler(VideoDetailHead head) {
        this.head = head;
    }

    @Override
    public void run() {
        head.mInfor.eggButton.setClickable(true);
    }
}
