/*
 * Forwards a click on an album item view to the owning list's observer, passing the directory info
 * held by that item.
 */
package com.garridor.video_edit.album;

import android.view.View;

class AlbumClickListener implements View.OnClickListener {

	final AlbumList mList;

	AlbumClickListener(AlbumList list) {
		mList = list;
	}

	@Override
	public void onClick(View v) {
		AlbumItem item = (AlbumItem) v;
		if (item == null)
			return;
		ImageManager.AlbumInfo info = item.GetDirInfo();
		mList.mObserver.onAlbumItemClick(info);
	}

}
