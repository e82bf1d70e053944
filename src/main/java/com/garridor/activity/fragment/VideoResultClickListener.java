/*
 * Popup click handler for the user home page fragment that can return the chosen video to the
 * activity's caller.
 */
package com.garridor.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garridor.activity.R;
import com.garridor.dto.VideoInfoDto;
import com.garridor.util.PopupHelper;

class VideoResultClickListener implements View.OnClickListener {

	final UserHomePageFragment	fragment;
	final VideoInfoDto			dto;

	VideoResultClickListener(UserHomePageFragment fragment, VideoInfoDto dto) {
		super();
		this.fragment = fragment;
		this.dto = dto;
	}

	@Override
	public void onClick(View v) {
		// Only action_btn puts the VideoInfoDto under "vInfo" into the activity's own intent, sets
		// RESULT_OK and finishes; every click, including others, closes the popup.
		if (v.getId() == R.id.action_btn) {
			Intent data = fragment.mActivity.getIntent();
			data.putExtra("vInfo", dto);
			fragment.mActivity.setResult(Activity.RESULT_OK, data);
			fragment.mActivity.finish();
		}
		PopupHelper.dismissDialog();
	}
}
