/*
 * Asks the input method service to show the soft keyboard for the text entry activity's edit
 * field, forcing it open; wrapped as a Runnable so it can be posted and run later.
 */
package com.garridor.video_edit.decorate;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final EnterTextActivity activity;

    ShowKeyboardRunnable(EnterTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(activity.mEdit, InputMethodManager.SHOW_FORCED);
    }
}
