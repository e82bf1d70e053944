/*
 * Runs after the exit-group confirmation in GroupMoreClickListener and sends group operation 202
 * for the activity's group_id.
 */
package com.garridor.activity;

class ExitGroupTask
  implements Runnable
{
  final GroupMoreClickListener listener;

  ExitGroupTask(GroupMoreClickListener paramGroupMoreClickListener)
  {
    this.listener = paramGroupMoreClickListener;
  }

  @Override
  public void run()
  {
    this.listener.activity.dealGroupOpt(this.listener.activity.group_id, 202);
  }
}
