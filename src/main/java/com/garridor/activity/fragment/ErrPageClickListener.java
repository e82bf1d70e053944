/*
 * Routes clicks from the main page's error-page buttons by the String tag on the clicked view: the
 * no-login tag runs the login check, and the hot-list and follow-list tags retry loading that
 * list.
 */
package com.garridor.activity.fragment;

import android.view.View;

import com.garridor.app.XKApplication;

class ErrPageClickListener implements View.OnClickListener {
    final MainPageFragment fragment;

    ErrPageClickListener(MainPageFragment mainPageFragment) {
        this.fragment = mainPageFragment;
    }

    @Override
    public void onClick(View v) {
        // A non-String tag makes this cast throw ClassCastException; a null tag matches no branch,
        // and the click is ignored.
        String tag = (String) v.getTag();
        if (MainPageFragment.tagNoLoginErrPageBtn.equals(tag)) {
            XKApplication.getApp().checkLoginState(this.fragment.getActivity());
        } else if (MainPageFragment.tagHotListErrPageBtn.equals(tag)) {
            this.fragment.getMoreHotList();
        } else if (MainPageFragment.tagFollowListErrPageBtn.equals(tag)) {
            this.fragment.getMoreFollowList();
        }
    }
}
