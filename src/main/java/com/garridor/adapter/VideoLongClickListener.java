/*
 * Forwards a long press on a MainPageItem row to the owning adapter's longClickCallback, read at
 * press time and skipped when null. It returns false, so the press is not reported as consumed.
 */
package com.garridor.adapter;

import android.view.View;

import com.garridor.dto.VideoInfoDto;
import com.garridor.main.MainPageItem;
import com.garridor.util.LogUtil;

class VideoLongClickListener implements View.OnLongClickListener {
  final VideoListAdapter adapter;

  VideoLongClickListener(VideoListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public boolean onLongClick(View v) {
    LogUtil.info(VideoListAdapter.TAG3, "onLongClick....");
    VideoInfoDto item = ((MainPageItem) v).getDto();
    if (adapter.longClickCallback != null) {
      adapter.longClickCallback.onItemLongClick(item);
    }
    return false;
  }
}
