/*
 * Handles the user list title bar: the back button closes the screen, and the right button acts
 * only in view type 1004.
 */
package com.garridor.activity;

import android.view.View;

class UserListBackClickListener implements View.OnClickListener {

    final UserListActivity activity;

    UserListBackClickListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                activity.finish();
                break;
            case R.id.right_btn:
                switch (activity.viewType) {
                    case 1004:
                        // Made unclickable before the batch commit so further taps do not send it
                        // again; nothing here turns it back on.
                        activity.rightBtn.setClickable(false);
                        activity.commitFollowBat();
                        break;
                }
                break;
        }
    }
}
