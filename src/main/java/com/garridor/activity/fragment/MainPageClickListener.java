/*
 * Dispatches clicks on the main page's discover-group, create-group and back-to-top controls by
 * view id. The two group actions first report an analytics event, then run only when the
 * application's login check returns true. Back-to-top acts on whichever view pager page is
 * showing, and unknown ids fall through doing nothing.
 */
package com.garridor.activity.fragment;

import android.view.View;

import com.garridor.activity.R;
import com.garridor.app.XKApplication;
import com.garridor.util.EventReporter;

class MainPageClickListener implements View.OnClickListener {
    final MainPageFragment fragment;

    MainPageClickListener(MainPageFragment mainPageFragment) {
        this.fragment = mainPageFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discover_group_ll:
                EventReporter.reportEvent(v.getContext(), "group_main_find");
                // The event is reported before the login check, so it counts taps even when the
                // user is sent to log in instead.
                if (XKApplication.getApp().checkLoginState(this.fragment.getActivity())) {
                    this.fragment.onDiscoverGroupCl();
                }
                break;
            case R.id.to_top_iv:
                // Re-setting the adapter brings the list back to its top
                if (this.fragment.mViewPager.getCurrentItem() == 0) {
                    this.fragment.hotListView.setAdapter(this.fragment.mHotAdapter);
                } else if (this.fragment.mViewPager.getCurrentItem() == 1) {
                    this.fragment.followListView.setAdapter(this.fragment.mFollowAdapter);
                } else if (this.fragment.mViewPager.getCurrentItem() == 2) {
                    // Page 2 holds the pull-to-refresh list, so its inner list view scrolls
                    // smoothly back to position 0; any page index above 2 does nothing.
                    this.fragment.mList.getRefreshableView().smoothScrollToPosition(0);
                }
                break;
            case R.id.create_group_ll:
                EventReporter.reportEvent(v.getContext(), "group_main_create");
                if (XKApplication.getApp().checkLoginState(this.fragment.getActivity())) {
                    this.fragment.onCreateGroupCl();
                }
                break;
            default:
        }
    }
}
