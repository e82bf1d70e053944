/*
 * Opens the destination of a clicked group-screen ad, read from the AdInfoDto stored as the
 * clicked ImageView's tag.
 */
package com.garridor.activity.fragment;

import android.view.View;
import android.widget.ImageView;

import com.garridor.activity.GroupActivity;
import com.garridor.activity.UserHomePageArc;
import com.garridor.activity.VideoDetailArc;
import com.garridor.activity.WebViewActivity;
import com.garridor.dto.AdInfoDto;
import com.garridor.util.LogUtil;

class GroupAdClickListener implements View.OnClickListener {

	final GroupFragment	fragment;

	GroupAdClickListener(GroupFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		AdInfoDto adInfo = (AdInfoDto) ((ImageView) view).getTag();
		LogUtil.info("GroupFragment", "onclick...adInfo:" + adInfo);
		// A view without a tag does nothing.
		if (adInfo == null) {
			return;
		}
		// Target type picks the screen: 101 starts VideoDetailArc and 102 UserHomePageArc with
		// to_id, 103 WebViewActivity with to_url, 104 GroupActivity with to_id; other types are
		// ignored.
		switch (adInfo.getTo_type()) {
		case 101:
			VideoDetailArc.start(fragment.getActivity(), adInfo.getTo_id());
			break;
		case 102:
			UserHomePageArc.start(adInfo.getTo_id());
			break;
		case 103:
			WebViewActivity.startWebView(fragment.getActivity(), adInfo.getTo_url());
			break;
		case 104:
			GroupActivity.start(fragment.getActivity(), adInfo.getTo_id());
			break;

		default:
			break;
		}
	}
}
