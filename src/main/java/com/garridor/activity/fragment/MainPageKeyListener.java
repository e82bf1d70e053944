/*
 * Key listener for the main page that only logs each key code. Returning false leaves every event
 * unconsumed, so normal key handling still happens.
 */
package com.garridor.activity.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.garridor.util.LogUtil;

class MainPageKeyListener implements View.OnKeyListener {
    final MainPageFragment fragment;

    MainPageKeyListener(MainPageFragment mainPageFragment) {
        this.fragment = mainPageFragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        LogUtil.info(MainPageFragment.TAG, "onKey...keyCode:" + keyCode);
        return false;
    }
}
