/*
 * Long-press handler for a video item: when the page's viewType is 1, it opens an action menu for
 * that video with an add-to-circle-space label, and any other view type ignores the press.
 */
package com.garridor.activity.fragment;

import com.garridor.adapter.VideoListAdapter;
import com.garridor.dto.VideoInfoDto;

class VideoAddActionListener implements VideoListAdapter.ItemLongClickCallback {

	final UserHomePageFragment fragment;

	VideoAddActionListener(final UserHomePageFragment userHomePageFragment) {
		fragment = userHomePageFragment;
	}

	@Override
	public void onItemLongClick(VideoInfoDto video) {
		if (fragment.viewType != 1) {
			return;
		}
		fragment.popupActionMenu("添加到圈空间", video);
	}

}
