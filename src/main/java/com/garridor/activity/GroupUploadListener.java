/*
 * Watches uploads for GroupActivity. When a finished video was published for forwarding into this
 * group, it asks VideoInfoManager for video operation 3 with the video and group ids. Start,
 * progress, failure and token callbacks do nothing.
 */
package com.garridor.activity;

import com.garridor.dto.PublishVideoDto;
import com.garridor.manager.VideoInfoManager;
import com.garridor.upload.UploadManager2;
import com.garridor.util.LogUtil;

class GroupUploadListener
  implements UploadManager2.UploadListener
{
  final GroupActivity activity;

  GroupUploadListener(GroupActivity paramGroupActivity)
  {
    this.activity = paramGroupActivity;
  }

  @Override
  public boolean equals(Object paramObject)
  {
    // Equality compares the fixed toString, so all instances of this listener compare equal to one
    // another.
    return toString().equals(paramObject.toString());
  }

  @Override
  public void onUploadFail(String paramString1, String paramString2)
  {
  }

  @Override
  public void onUploadProgress(String paramString, float paramFloat)
  {
  }

  @Override
  public void onUploadStart(String paramString)
  {
  }

  @Override
  public void onUploadSuc(PublishVideoDto paramPublishVideoDto)
  {
    LogUtil.info("GroupActivity", "onUploadSuc....data:" + paramPublishVideoDto);
    // Uploads with no publish source, or one aimed at another group, are ignored.
    if ((paramPublishVideoDto.getMpublishSrc() != null) && (paramPublishVideoDto.getMpublishSrc().forwardGroupId == this.activity.group_id))
      VideoInfoManager.getInstance().requestVideoOptNew(3, paramPublishVideoDto.getVideo_id(), this.activity.group_id);
  }

  @Override
  public void onUploadTokenRes(String paramString, boolean paramBoolean)
  {
  }

  @Override
  public String toString()
  {
    return "groupActivity_uploadML";
  }
}
