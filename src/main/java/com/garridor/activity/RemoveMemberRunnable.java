/*
 * Deferred removal step: calls setManager with code 103 for the parent listener's member in the
 * activity's current group.
 */
package com.garridor.activity;

class RemoveMemberRunnable implements Runnable {

    final GroupMemberActionClickListener parent;

    RemoveMemberRunnable(GroupMemberActionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.setManager(parent.activity.group_id, parent.member.getUid(),
                103);
    }
}
