/*
 * Posted task that moves the group fragment's ad pager to one fixed index, storing that index on
 * the fragment before paging so both agree.
 */
package com.garridor.activity.fragment;

class AdIndexRunnable implements Runnable {
    final GroupFragment.AdRotateTask task;
    final int adIndex;

    AdIndexRunnable(GroupFragment.AdRotateTask adRotateTask, int i) {
        this.task = adRotateTask;
        this.adIndex = i;
    }

    @Override
    public void run() {
        this.task.groupFragment.setAdIndex(this.adIndex);
        this.task.groupFragment.ad_vp.setCurrentItem(this.adIndex);
    }
}
