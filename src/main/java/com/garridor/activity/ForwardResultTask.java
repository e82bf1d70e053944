/*
 * Finishes GroupListActivity with the chosen group as its result. The group goes into a HashMap
 * keyed by its id as a string, stored under "dataMap" on the activity's own launching intent.
 */
package com.garridor.activity;

import android.content.Intent;

import com.garridor.dto.GroupInfoDto;

import java.util.HashMap;

class ForwardResultTask
  implements Runnable
{
  final GroupForwardListener listener;
  final GroupInfoDto groupInfo;

  ForwardResultTask(GroupForwardListener paramGroupForwardListener, GroupInfoDto paramGroupInfoDto)
  {
    this.listener = paramGroupForwardListener;
    this.groupInfo = paramGroupInfoDto;
  }

  @Override
  public void run()
  {
    Intent localIntent = this.listener.activity.getIntent();
    HashMap localHashMap = new HashMap();
    localHashMap.put(String.valueOf(this.groupInfo.getGroup_id()), this.groupInfo);
    localIntent.putExtra("dataMap", localHashMap);
    // -1 is Activity.RESULT_OK, and the result has to be set before finish() for the caller to
    // receive it.
    this.listener.activity.setResult(-1, localIntent);
    this.listener.activity.finish();
  }
}
