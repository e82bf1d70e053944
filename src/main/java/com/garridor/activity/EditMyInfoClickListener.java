/*
 * Handles the photo-source popup on the profile edit screen: capture and import each close the
 * popup before calling their action on the activity, cancel only closes it, and other ids do
 * nothing.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.util.PopupHelper;

class EditMyInfoClickListener implements View.OnClickListener{

    final EditMyInfoActivity activity;

    EditMyInfoClickListener(EditMyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id =v.getId();
        if (id == R.id.button_capture) {
            PopupHelper.dismissDialog();
            this.activity.onClickCapture();
        } else if (id == R.id.button_import) {
            PopupHelper.dismissDialog();
            this.activity.onClickImport();
        } else if (id == R.id.button_cancel) {
            PopupHelper.dismissDialog();
        }
    }
}
