/*
 * Click handler for the chat list screen that closes the activity when the back button is pressed;
 * any other view id falls to the default branch and does nothing.
 */
package com.garridor.activity;

import android.view.View;

class ChatListBackClickListener implements View.OnClickListener{

    final ChatListActivity activity;

    ChatListBackClickListener(ChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back_btn:
                this.activity.finish();
                break;
            default:
                break;
        }
    }
}
