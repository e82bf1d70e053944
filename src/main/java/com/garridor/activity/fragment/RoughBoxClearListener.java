/*
 * Confirm handler for the rough box clear dialog. It closes the dialog, deletes all stored rough
 * box entries through RoughBoxManager, then has the fragment clear its upload list.
 */
package com.garridor.activity.fragment;

import android.content.DialogInterface;

import com.garridor.rough_box.RoughBoxManager;

class RoughBoxClearListener implements DialogInterface.OnClickListener {
    final RoughBoxFragment fragment;

    RoughBoxClearListener(RoughBoxFragment roughBoxFragment) {
        this.fragment = roughBoxFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        RoughBoxManager.getInstance().deleteAll();
        this.fragment.clearUploadInfos();
    }
}
