/*
 * Marks the egg member area as laid out. If the member list has already arrived, it builds it
 * then, so the list can be built only once layout has happened.
 */
package com.garridor.detail;

import android.view.ViewTreeObserver;

class VideoHeadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final VideoDetailHead head;
    
    VideoHeadLayoutListener(VideoDetailHead head) {
        this.head = head;
    }

    @Override
    public void onGlobalLayout() {
        head.eggMemberLayouted = true;
        if (head.eggMemberList != null) {
            head.initMemberList(head.eggMemberList);
        }
    }
}
