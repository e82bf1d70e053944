/*
 * Keeps a character counter beside the description field current, showing the text length over a
 * fixed 500 as the user types.
 */
package com.garridor.activity;

import android.text.Editable;
import android.text.TextWatcher;

class DescLengthWatcher implements TextWatcher {

    final EditNickActivity activity;

    DescLengthWatcher(EditNickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s; for example 12 characters shows "12/500". The
        // count is only displayed here, not limited.
        String desc = this.activity.mEditDesc.getText().toString();
        int length = desc.length();
        this.activity.descStrLengthTv.setText(length + "/500");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
