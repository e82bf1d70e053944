/*
 * Handles the capture, import and cancel buttons of a user home popup. Each closes the popup
 * first, then capture or import calls the matching activity method.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.util.PopupHelper;

class UserHomeCaptureImportClickListener implements View.OnClickListener {

    final UserHomePageArcOld activity;

    UserHomeCaptureImportClickListener(UserHomePageArcOld activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.button_capture) {
            PopupHelper.dismissDialog();
            activity.onClickCapture();
        } else if
                (viewId == R.id.button_import) {
            PopupHelper.dismissDialog();
            activity.onClickImport();
        } else if
                (viewId == R.id.button_cancel) {
            // Other view ids leave the popup open.
            PopupHelper.dismissDialog();
        }
    }
}
