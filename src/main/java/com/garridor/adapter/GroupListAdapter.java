/*
 * Shows groups in an expandable list where each title in mGroupTitles heads a section whose
 * children are the GroupInfoDto entries at the same index of mGroupChildren. Child rows reuse a
 * cached holder and show a logo, name and two counts. For join status 2 or 3 they also show a
 * strip of video covers parsed from a JSON string. Title rows are inflated fresh on every call.
 * Unless mShowLastGroup is set, the last title is styled as a plain, non-clickable label without
 * arrow or count.
 */
package com.garridor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garridor.activity.R;
import com.garridor.app.XKApplication;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.VideoInfoDto;
import com.garridor.util.CommonUtils;
import com.garridor.util.EditTextUtil;
import com.garridor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends BaseExpandableListAdapter {

	public static final String TAG = "ExpGroupListAdapter";
	LayoutInflater mInflater;
	/**
	 * Starts null and is indexed directly by the count and view methods, so the caller must assign
	 * it with one inner list per entry of mGroupTitles before the list is drawn.
	 */
	public List<List<GroupInfoDto>> mGroupChildren;
	public List<String> mGroupTitles = new ArrayList<String>();
	Context mContext;
	ImageRequestManager mImageLoader = XKApplication.getApp().getProcessWork().getImageRequestManager();
	View.OnClickListener mItemClickListener = new GridGroupClickListener(this);
	/**
	 * While false, buildGroupTitle gives the last group the plain label styling.
	 */
	boolean mShowLastGroup = false;

	public GroupListAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	public Object getChild(int g_index, int c_index) {
		return mGroupChildren.get(g_index).get(c_index);
	}

	@Override
	public long getChildId(int arg0, int arg1) {
		// Child ids are only the index within the section, which matches hasStableIds returning
		// false.
		return arg1;
	}

	@Override
	public View getChildView(int g_index, int c_index, boolean hasMore,
							 View arg3, ViewGroup arg4) {
		GroupInfoDto dto = (GroupInfoDto) getChild(g_index, c_index);
		return bindChildView(dto, arg3);
	}

	/**
	 * Public, so a single group can also be bound outside the expandable list; inflating with a
	 * null parent means the root layout params of adapter_group_list are not applied.
	 */
	public View bindChildView(GroupInfoDto dto, View v) {
		if (v == null) {
			v = mInflater.inflate(R.layout.adapter_group_list, null);
			GroupItemHolder holder = new GroupItemHolder();
			holder.mLogoView = (ImageView) v.findViewById(R.id.g_logo_iv);
			holder.mNameView = (TextView) v.findViewById(R.id.g_name_tv);
			holder.mFollowCountView = (TextView) v.findViewById(R.id.g_follow_cnt_tv);
			holder.mVideoCountView = (TextView) v.findViewById(R.id.g_video_cnt_tv);
			holder.mVideoListBox = (LinearLayout) v.findViewById(R.id.g_video_list_ll);
			v.setTag(holder);
		}

		GroupItemHolder holder = (GroupItemHolder) v.getTag();
		holder.mGroupInfo = dto;

		// The default logo is set first so a recycled row does not show the previous group's logo
		// while the new one loads.
		holder.mLogoView.setImageResource(R.drawable.default_g_logo);
		mImageLoader.displayImage(dto.getLogo_url(), holder.mLogoView,
				R.drawable.default_g_logo, R.drawable.default_g_logo);
		holder.mNameView.setText(dto.getGroup_name());
		holder.mFollowCountView.setText(String.valueOf(dto.getOrder_num()));
		holder.mVideoCountView.setText(String.valueOf(dto.getVideo_num()));

		// Hidden up front so a recycled row whose new group has another join status does not keep
		// the cover strip.
		holder.mVideoListBox.setVisibility(View.GONE);

		if ((dto.getJoinStatus() == 2)
				|| dto.getJoinStatus() == 3) {
			bindVideoCovers(holder.mVideoListBox, dto.getVideo_list());
		}

		v.setOnClickListener(mItemClickListener);
		return v;
	}

	/**
	 * Hides every child, then shows one cover per parsed video by index. With 4 child image views
	 * and 6 videos, only the first 4 show; with 2 videos, children 2 and 3 stay hidden. Every
	 * child must be an ImageView or the cast fails.
	 */
	private void bindVideoCovers(LinearLayout videoListBox, String info) {
		LogUtil.info(TAG, "initVideoImageList...videolist:" + info);
		videoListBox.setVisibility(View.VISIBLE);

		final List<VideoInfoDto> vList = parseVideoList(info);
		final int childCount = videoListBox.getChildCount();

		for (int i = 0; i < childCount; i++) {
			ImageView iView = (ImageView) videoListBox.getChildAt(i);
			if (iView != null) {
				LogUtil.info(TAG, "set1 invisible, i:" + i);
				iView.setVisibility(View.GONE);
			}
		}

		// On a parse failure the box stays visible but with all covers hidden.
		if (vList == null) {
			return;
		}

		for (int i = 0; i < vList.size(); i++) {
			ImageView iView = (ImageView) videoListBox.getChildAt(i);
			final VideoInfoDto dto = vList.get(i);
			if (iView != null) {
				LogUtil.info(TAG, "set2 invisible, i:" + i);
				iView.setVisibility(View.VISIBLE);
				int bgColor = EditTextUtil.getRandomColor();

				if (dto.getCover_url() != null) {
					// The bitmap is cleared only when the view's tag differs from the new cover
					// url, so a row rebound to the same cover keeps its image during the reload.
					if (!dto.getCover_url().equals(iView.getTag())) {
						iView.setImageBitmap(null);
					}
				}
				iView.setBackgroundColor(bgColor);
				mImageLoader.displayImage(dto.getCover_url(), iView, 0, 0);
			}
		}
	}

	/**
	 * Returns null when fastjson throws; the exception is logged and not passed on.
	 */
	private List<VideoInfoDto> parseVideoList(String vListStr) {
		LogUtil.info(TAG, "getVideoList...vListStr:" + vListStr);
		List<VideoInfoDto> vList = null;

		try {
			vList = JSON.parseArray(vListStr, VideoInfoDto.class);
		} catch (Exception e) {
			LogUtil.printException(TAG, e);
		}
		return vList;
	}

	class GroupItemHolder {
		GroupInfoDto mGroupInfo;
		ImageView mLogoView;
		TextView mNameView;
		TextView mFollowCountView;
		TextView mOrderNumView;
		TextView mVideoCountView;
		LinearLayout mVideoListBox;
	}

	@Override
	public int getChildrenCount(int g_index) {
		return mGroupChildren.get(g_index).size();
	}

	@Override
	public Object getGroup(int g_index) {
		return mGroupTitles.get(g_index);
	}

	@Override
	public int getGroupCount() {
		return mGroupTitles.size();
	}

	@Override
	public long getGroupId(int arg0) {
		return arg0;
	}

	@Override
	public View getGroupView(int g_index, boolean isExpanded, View v, ViewGroup arg3) {
		LogUtil.info(TAG, "g_index:" + g_index + ",isExpanded:" + isExpanded
				+ ",v:" + v + ",vg:" + arg3);
		String gTitle = (String) getGroup(g_index);
		int c_count = mGroupChildren.get(g_index).size();
		View titleV = buildGroupTitle(g_index, gTitle, c_count, isExpanded);
		return titleV;
	}

	private View buildGroupTitle(int g_index, String title, int c_count,
								 boolean isExpanded) {
		// A new title view is inflated each time and the recycled view is ignored, so no styling
		// from a previous title can carry over.
		View convertView = mInflater.inflate(R.layout.view_group_title, null);

		TextView text = (TextView) convertView
				.findViewById(R.id.my_group_label_tv);
		TextView count = (TextView) convertView
				.findViewById(R.id.my_group_cnt_tv);
		ImageView expand = (ImageView) convertView
				.findViewById(R.id.my_group_expand_iv);

		text.setText(title);
		count.setText(String.valueOf(c_count));

		// With no children the arrow is INVISIBLE, keeping its space; expanded sections show
		// ic_group_unexpand and collapsed ones ic_group_expand.
		if (c_count == 0) {
			expand.setVisibility(View.INVISIBLE);
		} else {
			expand.setVisibility(View.VISIBLE);
			if (isExpanded) {
				expand.setImageResource(R.drawable.ic_group_unexpand);
			} else {
				expand.setImageResource(R.drawable.ic_group_expand);
			}
		}

		if (!mShowLastGroup) {
			// The last title drops its arrow and count, uses text size 15, an opaque light grey
			// background and a 30dp spacer height, and is made non-clickable.
			if (g_index == (getGroupCount() - 1)) {
				expand.setVisibility(View.GONE); // 不显示展开箭头和个数
				count.setVisibility(View.GONE);
				text.setTextSize(15);
				convertView.setBackgroundColor(Color.argb(255, 228, 228, 228));
				convertView.findViewById(R.id.tmp_view).setLayoutParams(
						new RelativeLayout.LayoutParams(1, CommonUtils.dipToPx(30)));
				convertView.setClickable(false);
			}
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		// Children are not selectable; row taps are handled by mItemClickListener, which
		// bindChildView sets on each child view.
		return false;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}
}
