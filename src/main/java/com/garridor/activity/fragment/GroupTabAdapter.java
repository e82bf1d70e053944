/*
 * Builds the three tab labels for GroupFragment's indicator. New views are styled once; only the
 * first tab also gets eye icons stored on the fragment and a posted TabCenterRunnable to centre
 * it.
 */
package com.garridor.activity.fragment;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.util.DensityUtil;
import com.garridor.view.indicator.Indicator;

class GroupTabAdapter extends Indicator.IndicatorAdapter {
	
	final GroupFragment groupFragment;

	GroupTabAdapter(GroupFragment groupFragment) {
		this.groupFragment = groupFragment;
	}

	@Override
	public int getCount() {
		// The tab count is fixed at three, matching the position 0 to 2 labels below.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = null;
		// Only a freshly created view is styled here; a recycled convertView keeps its earlier
		// styling and just gets its text reset below.
		if (convertView == null) {
			textView = new TextView(groupFragment.getActivity());
			textView.setGravity(Gravity.CENTER);

			textView.setTextColor(groupFragment.getResources().getColor(R.color.font_hui_89));
			textView.setTextSize(16);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

			textView.setLayoutParams(lp);

			// The first tab switches to WRAP_CONTENT width so its measured width is the text plus
			// icon, which TabCenterRunnable needs to compute a centring margin.
			if (position == 0) {

				try {
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
					textView.setLayoutParams(param);
					textView.setText("发现");

					Resources resources = groupFragment.getResources();
					// Both eye drawables are kept on the fragment rather than locally, so they
					// outlive this call; the grey one is shown first.
					groupFragment.drEyeActive = resources.getDrawable(R.drawable.g_eye_active);
					groupFragment.drEyeGrey = resources.getDrawable(R.drawable.g_eye);

					// setCompoundDrawables draws with each drawable's existing bounds, so bounds
					// are set to the minimum size first or the icons would not appear.
					groupFragment.drEyeActive.setBounds(0, 0, groupFragment.drEyeActive.getMinimumWidth(), groupFragment.drEyeActive.getMinimumHeight());
					groupFragment.drEyeGrey.setBounds(0, 0, groupFragment.drEyeGrey.getMinimumWidth(), groupFragment.drEyeGrey.getMinimumHeight());
					textView.setCompoundDrawables(groupFragment.drEyeGrey, null, null, null);
					textView.setCompoundDrawablePadding(DensityUtil.dip2px(groupFragment.getActivity(), 5));
					// Posted so it runs after the view has been measured; before layout
					// getMeasuredWidth would be zero.
					textView.post(new TabCenterRunnable(this, textView, param));
				}
				catch (Exception e) {
				}

			}

		}
		else {
			textView = (TextView) convertView;
		}
		// Text is set on every call, so a recycled view always shows the label for its current
		// position.
		if (position == 0) {
			textView.setText("发现");
		}
		else if (position == 1) {
			textView.setText("加入");
		}
		else if (position == 2) {
			textView.setText("围观");
		}

		return textView;
	}

};
