package com.garridor.activity;

import android.content.DialogInterface;

import com.garridor.util.EventReporter;

class UserHomeBlackListDialogListener implements DialogInterface.OnClickListener {

    final UserHomePageArcOld activity;
    final long userId;

    UserHomeBlackListDialogListener(UserHomePageArcOld activity, long userId) {
        this.activity = activity;
        this.userId = userId;
    }

    /**
     * Called when a button is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked (e.g.
     *               {@link DialogInterface#BUTTON1}) or the position
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so any button wired here blacklists the user, deletes the
        // chat with them, and then closes the dialog.
        EventReporter.reportEvent(activity.getApplicationContext(), "userhome_add_black_cilck");
        activity.addBlackList(userId);
        activity.delChat(userId);
        dialog.dismiss();

    }
}
