/*
 * Picks which popup menu to show when a tail item's more button is tapped. It compares the current
 * user with the host video's creator and the tail's creator.
 */
package com.garridor.tail;

import com.garridor.app.CurrentUserStore;

class TailItemMenuListener implements TailListItem.OnMoreClickListener {

    final TailList list;

    TailItemMenuListener(TailList list) {
        this.list = list;
    }

    @Override
    public void onMoreClick(TailListItem item) {
        if (list.mHostVideoInfo != null) {
            long creatId = item.getVideoCreatorId();
            long videoId = item.getVideoId();
            long userId = CurrentUserStore.getInstance().getCurrUserId();
            // Logged-out users (id 0) and the floor-0 item always get the other-user menu, which
            // is keyed by video id.
            if (userId == 0) {
                list.showOtherMenu(videoId);
            } else {
                if (item.getFloor() == 0) {
                    list.showOtherMenu(videoId);
                } else {
                    // The owner of the host video, or the creator of this tail, gets the self menu
                    // keyed by floor. Everyone else gets the other-user menu.
                    if (userId == list.mHostVideoInfo.getCreate_id() || userId == creatId) {
                        list.showSelfMenu(item.getFloor());
                    } else {
                        list.showOtherMenu(videoId);
                    }
                }
            }
        }
    }
}
