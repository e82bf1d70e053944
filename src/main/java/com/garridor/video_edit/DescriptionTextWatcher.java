/*
 * Keeps a character counter beside the video description field up to date while the user types.
 */
package com.garridor.video_edit;

import android.text.Editable;
import android.text.TextWatcher;

class DescriptionTextWatcher implements TextWatcher{
    final VideoPublishActivity activity;
    DescriptionTextWatcher(VideoPublishActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole text from the activity's field rather than from s and shows its length
        // against a fixed limit of 140. For example, 37 characters show "37/140". The counter is
        // display only and nothing is cut off.
        final String content = activity.videoDescEt.getText()
                .toString();
        int length = content.length();
        StringBuilder sb = new StringBuilder();
        sb.append(length).append("/")
                .append(140);
        activity.videoDescCntTv.setText(sb.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
