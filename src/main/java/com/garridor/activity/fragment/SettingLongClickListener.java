/*
 * Long-pressing the version text passes the negation of ifLongVer to changeVerTvText, flipping
 * between its two texts. Returning true consumes the long press, so no ordinary click follows it.
 */
package com.garridor.activity.fragment;

import android.view.View;
import android.widget.TextView;

import com.garridor.util.LogUtil;

class SettingLongClickListener implements View.OnLongClickListener {

	final SettingFragment fragment;
	final TextView versionView;

	SettingLongClickListener(final SettingFragment settingFragment, final TextView versionTv) {
		fragment = settingFragment;
		versionView = versionTv;
	}

	@Override
	public boolean onLongClick(View v) {
		LogUtil.info("SettingFragment", "onLongClick....");
		fragment.changeVerTvText(versionView, !fragment.ifLongVer);
		return true;
	}

}
