/*
 * Opens GroupListActivity in view type 5 for the clicked tag; that is the type whose list pages
 * through getGListByTag. Only an empty tag string is skipped.
 */
package com.garridor.activity;

import com.garridor.view.TagGroup.TagCloudLayout;

class GroupTagClickListener
  implements TagCloudLayout.TagItemClickListener
{
  final GroupActivity activity;

  GroupTagClickListener(GroupActivity paramGroupActivity)
  {
    this.activity = paramGroupActivity;
  }

  @Override
  public void itemClick(int paramInt)
  {
    String str = this.activity.mAdapter.getItem(paramInt);
    if (!"".equals(str))
      GroupListActivity.start(this.activity, 5, str);
  }
}
