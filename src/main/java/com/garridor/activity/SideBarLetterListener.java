/*
 * Jumps the user list to the first entry whose section matches the first character of the letter
 * touched on the side bar; a position of -1 means no match and the list stays put.
 */
package com.garridor.activity;

import com.garridor.view.sortview.SideBar;

class SideBarLetterListener implements SideBar.OnTouchingLetterChangedListener {
	SideBarLetterListener(AtUserListActivity activity) {
		this.activity = activity;
	}

	final AtUserListActivity activity;

	@Override
	public void onTouchingLetterChanged(String s) {
		// 该字母首次出现的位置
		final int position = activity.adapter.getPositionForSection(s
				.charAt(0));
		if (position != -1) {
			activity.sortListView.setSelection(position);
		}
	}
}
