/*
 * Drives GroupActivity's sticky header from list scrolling. It compares the on-screen Y of the
 * in-list video-count bar with that of the pinned copy, then switches the pinned bar and the title
 * background between opaque and transparent. Within alphaZone pixels it also sets an in-between
 * alpha from the gap.
 */
package com.garridor.activity;

import com.garridor.lib.multilist.internal.PLA_AbsListView;
import com.garridor.util.LogUtil;

class GroupScrollListener
  implements PLA_AbsListView.OnScrollListener
{
  final GroupActivity activity;

  GroupScrollListener(GroupActivity paramGroupActivity)
  {
    this.activity = paramGroupActivity;
  }

  @Override
  public void onScrollStateChanged(PLA_AbsListView paramPLA_AbsListView, int paramInt)
  {
  }

  @Override
  public void onScroll(PLA_AbsListView paramPLA_AbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    int[] arrayOfInt1 = new int[2];
    this.activity.g_video_cnt_ll.getLocationOnScreen(arrayOfInt1);
    int[] arrayOfInt2 = new int[2];
    this.activity.g_page_video_cnt_ll.getLocationOnScreen(arrayOfInt2);
    LogUtil.info("GroupActivity", "v_cnt_loc: x=" + arrayOfInt1[0] + ",y=" + arrayOfInt1[1] + "" + ",   suspend_iv: x=" + arrayOfInt2[0] + ",y=" + arrayOfInt2[1]);
    // This branch only logs; tmpbit is cleared further down, when the bar moves back below.
    if ((arrayOfInt1[1] >= 100 + arrayOfInt2[1]) && (this.activity.tmpbit == null))
    {
      LogUtil.info("GroupActivity", "catche bitmap:");
    }
    // Show the pinned video-count bar once the in-list one has scrolled up to it
    if ((arrayOfInt1[1] <= arrayOfInt2[1]) && (this.activity.g_page_video_cnt_ll.getAlpha() < 1.0F))
    {
      this.activity.g_page_video_cnt_ll.setAlpha(1.0F);
      // -16724319 is 0xFF00CEA1 and 52897 below is 0x0000CEA1: the same RGB, opaque here and fully
      // transparent there.
      this.activity.rl_user_home_page_title.setBackgroundColor(-16724319);
    }
    else if (arrayOfInt1[1] > arrayOfInt2[1])
    {
      this.activity.g_page_video_cnt_ll.setAlpha(0.0F);
      this.activity.tmpbit = null;
      this.activity.rl_user_home_page_title.setBackgroundColor(52897);
    }
    LogUtil.info("GroupActivity", "y1=" + arrayOfInt1[1] + ",y2=" + (arrayOfInt2[1] + this.activity.alphaZone));
    // The gap is passed as is: y1 = 400, y2 = 300 and alphaZone = 150 give setAlph(100). Once the
    // bars meet, the gap is zero or negative.
    if (arrayOfInt1[1] <= arrayOfInt2[1] + this.activity.alphaZone)
    {
      int i = arrayOfInt1[1] - arrayOfInt2[1];
      this.activity.setAlph(i);
    }
    this.activity.alphaByDistance(this.activity.rl_user_home_page_title, this.activity.g_member_head_list_ll);
  }
}
