/*
 * Runs after the unfollow confirmation in GroupMoreClickListener and sends group operation 102 for
 * the activity's group_id at that moment.
 */
package com.garridor.activity;

class UnfollowGroupTask
  implements Runnable
{
  final GroupMoreClickListener listener;

  UnfollowGroupTask(GroupMoreClickListener paramGroupMoreClickListener)
  {
    this.listener = paramGroupMoreClickListener;
  }

  @Override
  public void run()
  {
    this.listener.activity.dealGroupOpt(this.listener.activity.group_id, 102);
  }
}
