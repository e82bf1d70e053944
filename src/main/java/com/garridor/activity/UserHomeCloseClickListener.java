package com.garridor.activity;

import android.view.View;

import com.garridor.util.PopupHelper;

class UserHomeCloseClickListener implements View.OnClickListener {

    final UserHomePageArcOld activity;

    UserHomeCloseClickListener(UserHomePageArcOld activity) {
        this.activity = activity;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        // This calls hideDialog rather than dismissDialog, which the other popup listeners here
        // use.
        PopupHelper.hideDialog();
    }
}
