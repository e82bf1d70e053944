/*
 * Routes GroupListActivity's back and right header buttons to the activity's own handlers. Clicks
 * from other views are ignored.
 */
package com.garridor.activity;

import android.view.View;

class GroupListClickListener
  implements View.OnClickListener
{
  final GroupListActivity activity;

  GroupListClickListener(GroupListActivity paramGroupListActivity)
  {
    this.activity = paramGroupListActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.button_back:
      this.activity.onBackBtnClick();
      break;
    case R.id.right_btn:
      this.activity.onRightBtnClick();
      break;
    default:
      break;
    }
  }
}
