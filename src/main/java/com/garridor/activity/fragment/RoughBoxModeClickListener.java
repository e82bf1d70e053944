/*
 * Handles the rough box popup's buttons by view id. Two buttons set the fragment's mode to 1 or 0,
 * and one starts the fragment's clear flow. Each closes the popup through PopupHelper afterwards,
 * while clicks from any other view leave it open.
 */
package com.garridor.activity.fragment;

import android.view.View;

import com.garridor.activity.R;
import com.garridor.util.PopupHelper;

class RoughBoxModeClickListener implements View.OnClickListener {
    final RoughBoxFragment fragment;

    RoughBoxModeClickListener(RoughBoxFragment roughBoxFragment) {
        this.fragment = roughBoxFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_shuangpin:
                this.fragment.setMode(1);
                PopupHelper.dismissDialog();
                return;
            case R.id.button_clear:
                this.fragment.onClickClear();
                PopupHelper.dismissDialog();
                return;
            case R.id.button_cancel:
                this.fragment.setMode(0);
                PopupHelper.dismissDialog();
                return;
            default:
                return;
        }
    }
}
