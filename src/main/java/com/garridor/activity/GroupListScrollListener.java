/*
 * When the list reaches its end and hasMore is set, requests the next page. View type 4 uses the
 * adapter's count as the offset, and type 5 asks for the stored tag page index plus one.
 */
package com.garridor.activity;

import com.garridor.adapter.base.ClickAction;

class GroupListScrollListener
  implements ClickAction
{
  final GroupListActivity activity;

  GroupListScrollListener(GroupListActivity paramGroupListActivity)
  {
    this.activity = paramGroupListActivity;
  }

  @Override
  public void execute()
  {
    if (this.activity.hasMore)
    {
      if (this.activity.viewType == 4)
        this.activity.getVideoGlist(1, this.activity.mAdapter.getCount());
      else if (this.activity.viewType == 5)
        this.activity.getGListByTag(1 + this.activity.getGlistByTagPageIndex);
    }
  }
}
