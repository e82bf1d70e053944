/*
 * A deferred action that, when run, asks GroupActivity to apply manager operation 301 to the video
 * captured at construction.
 */
package com.garridor.activity;

import com.garridor.dto.VideoInfoDto;

class DealGroupManagerTask
  implements Runnable
{
  final GroupActivity activity;
  final VideoInfoDto videoInfo;

  DealGroupManagerTask(GroupActivity paramGroupActivity, VideoInfoDto paramVideoInfoDto)
  {
    this.activity = paramGroupActivity;
    this.videoInfo = paramVideoInfoDto;
  }

  @Override
  public void run()
  {
    this.activity.dealGroupManagerOpt(this.videoInfo.getVideo_id(), 301);
  }
}
