/*
 * At the end of GroupActivity's video list, requests the next page while vHasMore is set. The
 * offset is videoLastPage times 20, so page 2 asks from offset 40.
 */
package com.garridor.activity;

import com.garridor.adapter.base.ClickAction;
import com.garridor.dto.VideoInfoDto;
import com.garridor.util.LogUtil;

class GroupVideoScrollEndListener
  implements ClickAction
{
  final GroupActivity activity;

  GroupVideoScrollEndListener(GroupActivity paramGroupActivity)
  {
    this.activity = paramGroupActivity;
  }

  @Override
  public void execute()
  {
    LogUtil.info("GroupActivity", "[likeVideoListL]...onScrollEnd.");
    if (this.activity.vHasMore)
    {
      VideoInfoDto localVideoInfoDto = this.activity.video_mulit_adapter.getLastVideo();
      LogUtil.info("GroupActivity", "[onScrollEnd]..。likeHasMore:" + this.activity.vHasMore + ".likelastItem:" + localVideoInfoDto);
      // An empty adapter stops paging instead of sending a request, until a later load sets
      // vHasMore again.
      if (localVideoInfoDto == null)
      {
        this.activity.vHasMore = false;
      }
      else
      {
        int i = this.activity.videoLastPage * 20;
        this.activity.getVideoList(i);
      }
    }
  }
}
