/*
 * Adapter that shows a list of strings as tag buttons with pill-shaped backgrounds. The background
 * color comes from a 20-entry palette, and the index is derived from the tag text, so the same
 * text always gets the same color. The entry equal to CHANGE_TAGS is given its own fixed
 * background and text color instead.
 */
package com.garridor.view.TagGroup;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.garridor.activity.R;

import java.net.URLEncoder;
import java.util.List;

public class TagBaseAdapter extends BaseAdapter {

	private List<String> mList;
	private Context mContext;

	/**
	 * Twenty ARGB colors; getColorIndex always returns an index from 0 to 19 into this array.
	 */
	private int[] Colors = new int[] { -6842377, -3698464, -4145933,
										-1919500, -737807, -743199,
										-814680, -876647, -29565,
										-22664, -16026, -10378,
										-6011, -6625082, -8725037,
										-8397894, -7149585, -8335623,
										-8338949, -5256711 };
	/**
	 * Fixed background and text colors applied only to the CHANGE_TAGS entry.
	 */
	private int fianalTagColor = -1776150;
	private int fianalTagTextColor = -7763575;

	private static final String CHANGE_TAGS = "换一批";

	public TagBaseAdapter(Context context, List<String> list) {
		mContext = context;
		mList = list;
	}

	public void SetList(List<String> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public String getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private void SetBackground(Button btn, int color) {
		GradientDrawable myGrad = new GradientDrawable();
		myGrad.setColor(color);
		// The very large radius keeps the ends fully rounded at any button height.
		myGrad.setCornerRadius(99999);
		btn.setBackgroundDrawable(myGrad);
	}

	private int randomNum() {
		// Math.random() is below 1, so the result is between 0 and 19.
		return (int) (Math.random() * 20);
	}

	private int getColorIndex(String s) {
		int index = 0;
		if (TextUtils.isEmpty(s)) {
			index = randomNum();
		} else {
			try {
				// Encoding first turns non-ASCII characters into ASCII escape sequences, and their
				// codes are then summed; for "ab" the sum is 97 + 98 = 195, and 195 % 20 gives
				// index 15.
				s = URLEncoder.encode(s, "utf-8");
				char[] arr = s.toCharArray();
				int count = 0;
				for (int i = 0; i < arr.length; i++) {
					count += arr[i];
				}
				index = count % 20;
			} catch (Exception e) {
				e.printStackTrace();
				// If encoding fails, a random color is used, so that tag's color can change
				// between bindings.
				index = randomNum();
			}
		}

		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_tag, null);
			holder = new ViewHolder();
			holder.button = (Button) convertView.findViewById(R.id.tag_btn);
			convertView.setTag(holder);
		} else {
			// Recycled rows reuse the button cached in the holder instead of searching the view
			// again.
			holder = (ViewHolder) convertView.getTag();
		}

		String s = getItem(position);
		holder.button.setText(s);
		// Every entry gets a palette color first; for the CHANGE_TAGS entry this is overwritten
		// right after.
		SetBackground(holder.button, Colors[getColorIndex(s)]);
		if (CHANGE_TAGS.equals(s)) {
			SetBackground(holder.button, fianalTagColor);
			holder.button.setTextColor(fianalTagTextColor);
		}

		return convertView;
	}

	static class ViewHolder {
		Button button;
	}
}
