/*
 * Applies GroupManager group-list results to GroupListActivity, one branch per view type. Type 5
 * appends tag results to mAdapter2, type 6 waits for two separate lists before showing them, and
 * other types fill mAdapter page by page. The paging branches set hasMore, which
 * GroupListScrollListener checks before loading more.
 */
package com.garridor.activity;

import com.garridor.app.XKApplication;
import com.garridor.manager.GroupManager;
import com.garridor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

class GroupListDataListener
  implements GroupManager.GroupCallback
{
  final GroupListActivity activity;

  GroupListDataListener(GroupListActivity paramGroupListActivity)
  {
    this.activity = paramGroupListActivity;
  }

  @Override
  public void onResult(GroupManager.GroupOptRes paramGroupOptRes)
  {
    // 4 is View.INVISIBLE. It is applied before the success check, so the loading view also goes
    // away on failure.
    this.activity.loadingLl.setVisibility(4);
    if (XKApplication.checkResMsgSuc(paramGroupOptRes.resCode))
    {
      List localList = paramGroupOptRes.getGroupList();
      LogUtil.info("GroupListActivity", "onGroupRes...list:" + localList);
      if (this.activity.viewType == 5)
      {
        if ((localList != null) && (localList.size() > 0))
        {
          this.activity.hasMore = true;
          this.activity.mAdapter2.groups.addAll(localList);
          this.activity.mAdapter2.notifyDataSetChanged();
          // The page index is stored only for a non-empty page; GroupListScrollListener requests
          // the page after it.
          this.activity.getGlistByTagPageIndex = paramGroupOptRes.getRequest().getListIndex();
        }
        else
        {
          this.activity.hasMore = false;
        }
      }
      else if (this.activity.viewType == 6)
      {
        int i = paramGroupOptRes.getRequest().getUGroupListType();
        if (i == 1)
        {
          // Each arrival rebuilds its own list. A null result still leaves an empty list, which
          // counts as arrived.
          this.activity.joinedList = new ArrayList();
          if (localList != null)
            this.activity.joinedList.addAll(localList);
          // The section title goes on the first group; for example, three joined groups give
          // "Ta加入的圈子 3".
          if (this.activity.joinedList.size() > 0)
            this.activity.joinedList.get(0).setTitleStr("Ta加入的圈子 " + this.activity.joinedList.size());
        }
        else if (i == 2)
        {
          this.activity.followedList = new ArrayList();
          if (localList != null)
            this.activity.followedList.addAll(localList);
          if (this.activity.followedList.size() > 0)
            this.activity.followedList.get(0).setTitleStr("Ta围观的圈子 " + this.activity.followedList.size());
        }
        // Show both sections only once the joined and the followed lists have arrived
        if ((this.activity.joinedList != null) && (this.activity.followedList != null))
        {
          this.activity.mAdapter.addAll(this.activity.joinedList);
          this.activity.mAdapter.addAll(this.activity.followedList);
          this.activity.mAdapter.notifyDataSetChanged();
        }
      }
      else if ((localList != null) && (localList.size() > 0))
      {
        this.activity.hasMore = true;
        // A positive list index appends the page, and index 0 replaces the adapter's groups.
        if (paramGroupOptRes.getRequest().getListIndex() > 0)
          this.activity.mAdapter.addAll(localList);
        else
          this.activity.mAdapter.setGroups(localList);
        this.activity.mAdapter.notifyDataSetChanged();
      }
      else
      {
        this.activity.hasMore = false;
      }
    }
    // The notice shows (0 is VISIBLE, 8 is GONE) only in view types 4 and 1, and only when
    // mAdapter is empty.
    if (((this.activity.viewType != 4) && (this.activity.viewType != 1)) || (this.activity.mAdapter.getCount() != 0))
    {
      this.activity.noticeTv.setVisibility(8);
    }
    else
    {
      this.activity.noticeTv.setVisibility(0);
      this.activity.noticeTv.setText("你还没有加入任何圈子哦");
    }
  }
}
