/*
 * Click handler for the user home page's action menu. It branches on the clicked view id, runs the
 * matching fragment action or starts another screen, and closes the popup dialog. An id it does
 * not know is ignored and leaves the dialog open.
 */
package com.garridor.activity.fragment;

import android.view.View;

import com.garridor.activity.EditMyInfoActivity;
import com.garridor.activity.R;
import com.garridor.activity.WraperActivity;
import com.garridor.util.PopupHelper;

class UserHomeClickListener implements View.OnClickListener {

	final UserHomePageFragment fragment;

	UserHomeClickListener(final UserHomePageFragment userHomePageFragment) {
		fragment = userHomePageFragment;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.share_btn) {
			// For share the dialog closes before onShareClick runs, while the other actions run
			// first and close the dialog afterwards.
			PopupHelper.dismissDialog();
			fragment.onShareClick();

		} else if (id == R.id.add_black_ulist_btn) {
			  // The blacklist prompt needs the page user's uid, so with no user info loaded the
			  // dialog still closes but no prompt appears.
			  if(fragment.pageUserInfo != null) {
			      fragment.popUpAddBlack(fragment.pageUserInfo.getUid());
			  }
	          PopupHelper.dismissDialog();
		} else if (id == R.id.invite_join_group_btn) {
			fragment.onInviteJoinClick();
			PopupHelper.dismissDialog();

        } else if (id == R.id.setting_btn) {
            WraperActivity.start(101);
            PopupHelper.dismissDialog();

		} else if (id == R.id.edit_uinfo_btn) {
			EditMyInfoActivity.start(fragment.mActivity);
			PopupHelper.dismissDialog();

		} else if (id == R.id.cancel_btn) {
			PopupHelper.dismissDialog();

		}

	}
}
