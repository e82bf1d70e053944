/*
 * Runnable that makes the info panel's follow button clickable again when it runs.
 */
package com.garridor.detail;

class InforButtonTwoEnabler implements Runnable{

    final VideoDetailHead head;
    
    InforButtonTwoEnabler(VideoDetailHead head) {
        this.head = head;
    }

    @Override
    public void run() {
        head.mInfor.followButton.setClickable(true);
    }
}
