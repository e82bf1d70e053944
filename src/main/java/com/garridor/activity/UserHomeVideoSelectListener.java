/*
 * Opens the action menu for a long-pressed video only when the home page's view type is 1;
 * otherwise the long press is ignored.
 */
package com.garridor.activity;

import com.garridor.adapter.VideoListAdapter;
import com.garridor.dto.VideoInfoDto;

class UserHomeVideoSelectListener implements VideoListAdapter.ItemLongClickCallback {

    final UserHomePageArcOld activity;

    UserHomeVideoSelectListener(UserHomePageArcOld activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(VideoInfoDto videoInfoDto) {
        if(activity.viewType == 1){
            activity.popupActionMenu("添加到圈空间", videoInfoDto);
        }
    }

}
