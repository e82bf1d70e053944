/*
 * A fragment showing three pull-to-refresh group lists (discover, join, follow) as pages of a
 * ViewPager under a fixed tab indicator, with an optional rotating ad carousel as the header of
 * the discover list. onCreate registers a login listener and a GroupManager listener, and
 * onDestroy removes them; onCreateView inflates the layout, builds the views in initView, then
 * sends the first requests in initData. Every request is a GroupManager.GroupOptReq carrying the
 * shared callback groupCb. dealGinfoList, dealTopGroupList and dealPalyDataCombine fold returned
 * group lists and play history into the three adapters' groups lists and redraw them; discover
 * entries take their role from matching join or follow entries.
 */
package com.garridor.activity.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.adapter.GroupListNewAdapter;
import com.garridor.adapter.base.ClickAction;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.DeviceInfoStore;
import com.garridor.app.EventBroadcaster;
import com.garridor.app.XKApplication;
import com.garridor.dto.AdInfoDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.GroupVPlayHistoryDto;
import com.garridor.manager.GroupManager;
import com.garridor.util.CommonUtils;
import com.garridor.util.EditTextUtil;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;
import com.garridor.view.indicator.ColorBar;
import com.garridor.view.indicator.FixedIndicatorView;
import com.garridor.view.indicator.Indicator;
import com.garridor.view.indicator.OnTransitionTextListener;
import com.garridor.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GroupFragment extends BaseFragment {
	public static final String TAG = "GroupFragment";
	/**
	 * Filled in onCreateView; its widthPixels sets the ad header height to a quarter of the screen
	 * width, e.g. 1080 px wide gives a 270 px header.
	 */
	DisplayMetrics dm = new DisplayMetrics();
	View mRootView;

	LayoutInflater mInflater;
	FixedIndicatorView tab_indicator;
	ViewPager vp;

	Button mTitleLeftBtn;
	Button mTitleRightBtn;
	PullToRefreshListView mDiscoverList, mFollowList, mJoinList;
	GroupListNewAdapter mJoinAdapter, mDiscoverAdapter, mFollowAdapter;

	Drawable drEyeActive, drEyeGrey;
	TextView mTDistoverTv, mTJoinTv, mTFollowTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.info(TAG, "onCreate...");
		// Registered here and removed in onDestroy, so both listeners live for the whole fragment
		// instance, not just for one created view.
		EventBroadcaster.getInstance().addLoginListener(loginUinfoChangeL);
		GroupManager.getInstance().addListener(groupL);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBroadcaster.getInstance().removeLoginListener(loginUinfoChangeL);
		GroupManager.getInstance().removeListener(groupL);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mInflater = inflater;
		LogUtil.info(TAG, "onCreateView...");
		// attachToRoot is false because the fragment framework attaches the returned view itself.
		View v = inflater.inflate(R.layout.fragment_group, container, false);
		mRootView = v;
		// Must run before initView, because initAdapter reads dm.widthPixels when sizing the ad
		// header.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// initData runs after initView because it reads the adapters and tab_indicator that
		// initView creates.
		initView();
		initData();
		return v;
	}

	@Override
	public void onStart() {
		LogUtil.info(TAG, "onStart");
		super.onStart();
		EventReporter.reportEvent(getActivity(), "chat_list_page_in");
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.info(TAG, "onPause");
	}

	@Override
	public void onResume() {
		LogUtil.info(TAG, "onResume");
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtil.info(TAG, "onStop");
	}

	private void initView() {
		mTitleLeftBtn = (Button) mRootView.findViewById(R.id.button_left);
		mTitleLeftBtn.setOnClickListener(clickL);

		mTitleRightBtn = (Button) mRootView.findViewById(R.id.right_btn);
		mTitleRightBtn.setOnClickListener(clickL);

		tab_indicator = (FixedIndicatorView) mRootView
				.findViewById(R.id.tab_indicator);
		// The pager is built in code and added to the vp_ll container instead of being inflated
		// from the layout.
		vp = new ViewPager(getActivity());
		LinearLayout vp_ll = (LinearLayout) mRootView.findViewById(R.id.vp_ll);
		LinearLayout.LayoutParams vp_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		vp_ll.addView(vp, vp_params);

		List<View> views = new ArrayList<View>();
		mDiscoverList = new PullToRefreshListView(getActivity());
		mJoinList = new PullToRefreshListView(getActivity());
		mFollowList = new PullToRefreshListView(getActivity());
		// Runs before any data arrives: a logged-out user gets the login prompt on both lists, and
		// a logged-in user gets no empty view yet.
		addEmptyView(true);

		// The add order fixes the page indices as 0 discover, 1 join, 2 follow; the saved page
		// index and the tab-0 check in initData rely on it.
		views.add(mDiscoverList);
		views.add(mJoinList);
		views.add(mFollowList);
		// initAdapter needs mInflater, which onCreateView has already set.
		initAdapter();
		initPullListener();
		vp.setAdapter(new GroupPagerAdapter(views));
		vp.setOnPageChangeListener(onPageChangeL2);

		tab_indicator.setOnItemSelectListener(onItemSelectedListener);
		float normalSize = 16;
		// Multiplying by 1 makes the selected size equal the normal size, so a selected tab
		// changes only its colour.
		float selectSize = normalSize * 1;
		int selectColor = this.getResources().getColor(R.color.xk_green);
		int normalColor = this.getResources().getColor(R.color.font_hui_89);
		tab_indicator.setOnTransitionListener(new OnTransitionTextListener()
				.setColor(selectColor, normalColor).setSize(selectSize,
						normalSize));
		// With three pages, a limit of 3 keeps every page attached, so the lists are not removed
		// and re-added while swiping.
		vp.setOffscreenPageLimit(3);

		ColorBar colorBar = new ColorBar(getActivity(),
				getResources().getColor(R.color.xk_green), CommonUtils.dipToPx(5));
		colorBar.setWidth(CommonUtils.dipToPx(100));
		tab_indicator.setScrollBar(colorBar);
		tab_indicator.setAdapter(indicatorAdapter);

		// A negative stored index leaves the pager on its default first page.
		int pageIdx = DeviceInfoStore.getInstance().getGroupPageIndex();
		if (pageIdx >= 0) {
			vp.setCurrentItem(pageIdx);
		}
	}

	/**
	 * join=true leaves logged-in lists without an empty view; join=false installs the create and
	 * search prompts. initView passes true and dealGinfoList passes false once data has arrived.
	 */
	final void addEmptyView(boolean join) {
		addEmptyView(mJoinList, true, join);
		addEmptyView(mFollowList, false, join);
	}

	/**
	 * joinGroup picks which prompt this list gets; join suppresses both prompts for a logged-in
	 * user.
	 */
	private void addEmptyView(PullToRefreshListView list, boolean joinGroup,
                              boolean join) {
		View emptyView = null;
		long uid = CurrentUserStore.getInstance().getCurrUserId();
		LogUtil.info(TAG, "currUid=" + uid + " ,joinList=" + joinGroup);
		// A user id of 0 is treated as logged out, and both lists get the login prompt whatever
		// join is.
		if (uid == 0) {
			emptyView = EditTextUtil.createIconEmptyView(getActivity(), R.drawable.ic_somke_egg, "亲，请先登录~", "登录", "login",
					new GroupLoginClickListener(this));

		} else if (!join) {
			if (joinGroup) {
				emptyView = EditTextUtil.createEmptyView(getActivity(), "还没有加入任何圈子(>﹏<)\n加入喜欢的圈子或创建一个吧", "创建圈子", null, "create",
						null, new GroupCreateTagClickListener(this));
			} else {
				emptyView = EditTextUtil.createEmptyView(getActivity(), "(ーー゛)、还没有围观圈子哦\n围观圈子，随时关注它们的新视频", null, "猜你喜欢", null, "search", new GroupSearchClickListener(this));
			}
		}
		list.setEmptyView(emptyView);
	}

	private void initPullListener() {
		mDiscoverList.setOnRefreshListener(new GroupRefreshListener(this));

		mJoinList.setOnRefreshListener(new GroupJoinRefreshListener(this));

		mFollowList.setOnRefreshListener(new GroupFollowRefreshListener(this));
	}

	/**
	 * Each list gets its own adapter with its own ClickAction and a distinct checkScrollState
	 * value.
	 */
	private void initAdapter() {
		mDiscoverAdapter = new GroupListNewAdapter(getActivity(),
				mDiscoverSL);
		mJoinAdapter = new GroupListNewAdapter(getActivity(), mJoinSL);
		mFollowAdapter = new GroupListNewAdapter(getActivity(), mFollowSL);

		mDiscoverAdapter.checkScrollState(101);
		mJoinAdapter.checkScrollState(102);
		mFollowAdapter.checkScrollState(103);

		// ad_fl outlives view recreation, so the ad header is built and added only the first time
		// this fragment instance runs initAdapter; it is added before the adapter is set, which
		// older ListView versions require for headers.
		if (ad_fl == null) {
			ad_fl = (FrameLayout) mInflater.inflate(R.layout.view_group_ad,
					null);
			if (initAdView()) {
				// The third argument of AbsListView.LayoutParams is the view type given to this
				// header.
				ad_fl.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.WRAP_CONTENT, dm.widthPixels / 4, 1));
				mDiscoverList.getRefreshableView().addHeaderView(ad_fl);
			}
		}
		mDiscoverList.getRefreshableView().setAdapter(mDiscoverAdapter);
		mJoinList.getRefreshableView().setAdapter(mJoinAdapter);
		mFollowList.getRefreshableView().setAdapter(mFollowAdapter);

		// Only the join and follow adapters get the item-click listener here.
		mJoinAdapter.setItemClickListener(onItemClkL);
		mFollowAdapter.setItemClickListener(onItemClkL);
	}

	private void initData() {
		// Join and follow data are fetched only for a logged-in user, while the top list is always
		// requested.
		if (CurrentUserStore.getInstance().getCurrUserId() > 0) {
			getJoinAndFollowGInfos();
		}

		getTopGroupList();

		// Marks tab 0 with the active or grey eye drawable depending on the selected tab; any
		// failure, such as an unexpected indicator child layout, is swallowed so view setup still
		// completes.
		try {
			TextView discoverTv = (TextView) ((LinearLayout) tab_indicator
					.getChildAt(0)).getChildAt(0);
			if (tab_indicator.getCurrentItem() == 0) {
				discoverTv.setCompoundDrawables(drEyeActive, null, null, null);
			} else {
				discoverTv.setCompoundDrawables(drEyeGrey, null, null, null);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Requests fresh join and follow info, requests the local list only when the join adapter has
	 * nothing to show yet, then requests play history.
	 */
	final void getJoinAndFollowGInfos() {
		updateGroupInfo();
		if (mJoinAdapter.groups == null || mJoinAdapter.groups.size() == 0) {
			getLoaclGroupList();
		}
		getLocalGVideoPlayList();
	}

	/**
	 * 更新我加入的、我关注的圈子信息
	 */
	private void updateGroupInfo() {
		// Sent with op type 2001; the reply comes back through the shared groupCb.
		GroupManager.GroupOptReq req = new GroupManager.GroupOptReq();
		req.setOptType(2001);
		req.setCallback(groupCb);
		GroupManager.getInstance().sendRequest(req);
	}

	/**
	 * 获取本地我的圈子列表
	 */
	private void getLoaclGroupList() {
		GroupManager.GroupOptReq req = new GroupManager.GroupOptReq();
		req.setOptType(1001);
		req.setCallback(groupCb);
		GroupManager.getInstance().sendRequest(req);
	}

	final void getTopGroupList() {
		GroupManager.GroupOptReq req = new GroupManager.GroupOptReq();
		req.setOptType(1005);
		req.setCallback(groupCb);
		GroupManager.getInstance().sendRequest(req);
	}

	private void getLocalGVideoPlayList() {
		GroupManager.GroupOptReq req = new GroupManager.GroupOptReq();
		req.setOptType(7001);
		// Play option 1 is used for this query, while updateVideoPlayVids uses option 3 together
		// with a group id and a vids string.
		req.setVideoPlayOpt(1);
		req.setCallback(groupCb);
		LogUtil.info(TAG, "getLocalGVideoPlayList...req:" + req);
		GroupManager.getInstance().sendRequest(req);
	}

	/**
	 * Sends the given group's vids string with play option 3 through the same callback as every
	 * other request.
	 */
	final void updateVideoPlayVids(long groupid, String vids) {
		GroupManager.GroupOptReq req = new GroupManager.GroupOptReq();
		req.setOptType(7001);
		req.setVideoPlayOpt(3);
		req.setGroupId(groupid);
		req.setVidsStr(vids);
		req.setCallback(groupCb);
		GroupManager.getInstance().sendRequest(req);

	}

	/********************************
	 * ViewPager相关键听器
	 ****************************/

	private ViewPager.OnPageChangeListener onPageChangeL2 = new GroupPageChangeListener(this);

	/********************************
	 * indicator相关监听器
	 ****************************/
	private Indicator.IndicatorAdapter indicatorAdapter = new GroupTabAdapter(this);
	private Indicator.OnItemSelectedListener onItemSelectedListener = new GroupTabSelectListener(this);

	/********************************
	 * GroupListAdapter相关监听器
	 ****************************/
	GroupListNewAdapter.OnGroupItemClickListener onItemClkL = new VideoPlayListener(this);

	/********************************
	 * 网络请求回调相关
	 ****************************/
	boolean if_pull_refreshing = false;
	/**
	 * One callback instance serves every request this fragment sends.
	 */
	GroupManager.GroupCallback groupCb = new GroupResponseCallback(this);

	/**
	 * Play-history entries that dealPalyDataCombine merges into the join and follow lists; it
	 * starts empty.
	 */
	List<GroupVPlayHistoryDto> playDtos = new ArrayList<GroupVPlayHistoryDto>();

	final void dealPalyDataCombine() {
		LogUtil.info(TAG, "dealPalyDataCombine...playDtos:" + playDtos);
		// The merge runs only when at least one of the two lists has groups and history is
		// non-empty; both adapters are then redrawn.
		if (mJoinAdapter.groups.size() > 0 || mFollowAdapter.groups.size() > 0) {
			if (playDtos != null && playDtos.size() > 0) {
				combinePlayData(mJoinAdapter.groups, playDtos);
				combinePlayData(mFollowAdapter.groups, playDtos);
				mJoinAdapter.notifyDataSetChanged();
				mFollowAdapter.notifyDataSetChanged();
			}
		}
	}

	private void combinePlayData(List<GroupInfoDto> groups,
                                 List<GroupVPlayHistoryDto> vplays) {
		for (GroupVPlayHistoryDto dto : vplays) {
			// The probe carries only a group id, so indexOf finds an entry only as far as
			// GroupInfoDto.equals depends on that id; just the first match gets the history.
			GroupInfoDto gdto = new GroupInfoDto();
			gdto.setGroup_id(dto.getGroupid());
			int index = groups.indexOf(gdto);
			if (index >= 0) {
				groups.get(index).setVideoScaneData(dto.getLastvForwardTime(),
						dto.getVids());
			}
		}
	}

	/**
	 * 更新我加入的圈子列表信息、我关注的圈子列表信息
	 */
	final void dealGinfoList(boolean refresh,
			List<GroupInfoDto> groupInfoDtos) {
		LogUtil.info(TAG, "dealGinfoList...list:" + groupInfoDtos);
		// refresh=true rebuilds both lists from scratch; refresh=false merges into the existing
		// entries in place.
		if (refresh) {
			mJoinAdapter.groups.clear();
			mFollowAdapter.groups.clear();
		}
		for (int i = 0; i < groupInfoDtos.size(); i++) {
			final GroupInfoDto groupInfoDto = groupInfoDtos.get(i);
			// Join status 1 goes to the join list, status 2 to the follow list, and any other
			// status is dropped.
			if (groupInfoDto.getJoinStatus() == 1) {
				replaceGroupInfo(mJoinAdapter.groups, groupInfoDto);
			} else if (groupInfoDto.getJoinStatus() == 2) {
				replaceGroupInfo(mFollowAdapter.groups, groupInfoDto);
			}
		}

		// The discover list is redrawn here only when some discover entry's role was updated and
		// the fragment is hidden.
		if (updateTopStatus(groupInfoDtos) && isHidden()) {
			mDiscoverAdapter.notifyDataSetChanged();
		}

		if (mJoinList.isRefreshing()) {
			mJoinList.onRefreshComplete();
		}
		if (mFollowList.isRefreshing()) {
			mFollowList.onRefreshComplete();
		}
		// Now that data has arrived, the empty views switch to the create and search prompts for a
		// logged-in user.
		addEmptyView(false);
		mJoinAdapter.notifyDataSetChanged();
		mFollowAdapter.notifyDataSetChanged();
	}

	/**
	 * True when the last dealTopGroupList call added at least one group not already in the
	 * discover list.
	 */
	boolean hasMore = true;

	/**
	 * 更新推荐的list
	 * 
	 * @param append
	 *            ：true，append
	 * @param tgroups
	 */
	final void dealTopGroupList(boolean append, List<GroupInfoDto> tgroups) {
		LogUtil.info(TAG, "dealTopGroupList...append:" + append);
		int count = 0;
		// Example: discover [A,B] with tgroups [B,C] and append=true replaces B in place and
		// appends C, so count is 1 and hasMore is true; tgroups [A] alone gives count 0 and
		// hasMore false.
		if (!append) {
			mDiscoverAdapter.groups.clear();
		}

		for (GroupInfoDto group : tgroups) {
			int index = mDiscoverAdapter.groups.indexOf(group);
			if (index >= 0) {
				LogUtil.info(TAG, "replace...groupInfoDto:"
						+ group.getGroup_id() + ",g_name="
						+ group.getGroup_name());
				mDiscoverAdapter.groups.remove(index);
				mDiscoverAdapter.groups.add(index, group);
			} else {
				LogUtil.info(TAG, "add...groupInfoDto:" + group.getGroup_id()
						+ ",g_name=" + group.getGroup_name());
				mDiscoverAdapter.groups.add(group);
				count++;
			}
		}
		if (count > 0) {
			hasMore = true;
		} else {
			hasMore = false;
		}
		// Roles are copied from join entries first, then from follow entries, so a group in both
		// lists ends with the follow entry's role.
		updateTopStatus(mJoinAdapter.groups);
		if (updateTopStatus(mFollowAdapter.groups)) {
			mDiscoverAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 更新状态
	 * 
	 * @param groupInfoDtos
	 * @return
	 */
	private boolean updateTopStatus(List<GroupInfoDto> groupInfoDtos) {
		// Returns true if any given group matched a discover entry, whose role is then
		// overwritten; a null or empty input or an empty discover list returns false without
		// scanning.
		boolean isExist = false;
		if (groupInfoDtos == null || groupInfoDtos.size() == 0
				|| mDiscoverAdapter.groups.size() == 0) {
			return isExist;
		}
		for (GroupInfoDto groupInfoDto : groupInfoDtos) {
			int index = mDiscoverAdapter.groups.indexOf(groupInfoDto);
			if (index >= 0) {
				mDiscoverAdapter.groups.get(index).setRole(
						groupInfoDto.getRole());
				isExist = true;
			}
		}
		return isExist;
	}

	/**
	 * An existing equal entry is swapped for the new object at the same position, keeping list
	 * order; a new group is appended at the end.
	 */
	private void replaceGroupInfo(List<GroupInfoDto> groupList,
                                  GroupInfoDto groupInfoDto) {
		int index = groupList.indexOf(groupInfoDto);
		if (index >= 0) {
			groupList.remove(groupInfoDto);
			groupList.add(index, groupInfoDto);
		} else {
			groupList.add(groupInfoDto);
		}
	}

	/**
	 * 替换我加入的、我关注的圈子，得到新的groupInfo
	 */
	private void replaceGroupInfo(GroupInfoDto groupInfoDto) {
		if (groupInfoDto != null) {
			if (groupInfoDto.getJoinStatus() == 1) {
				replaceGroupInfo(mJoinAdapter.groups, groupInfoDto);
			} else if (groupInfoDto.getJoinStatus() == 2) {
				replaceGroupInfo(mFollowAdapter.groups, groupInfoDto);
			}
		}
	}

	/********************************
	 * GroupListChangeListener相关监听器
	 ****************************/
	GroupManager.GroupListener groupL = new GroupListChangeListener(this);

	/**
	 * Serves a fixed list of page views; each page view is also its own key object, so
	 * isViewFromObject is an identity check.
	 */
	public class GroupPagerAdapter extends PagerAdapter {
		private List<View> views;

		public GroupPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position), 0);
			return views.get(position);
		}
	}

	/**
	 * Each list adapter gets its own ClickAction instance.
	 */
	ClickAction mDiscoverSL = new GroupBottomScrollListener(this);
	ClickAction mJoinSL = new GroupEmptyScrollListener(this);
	ClickAction mFollowSL = new GroupIdleScrollListener(this);

	/********************************
	 * 用户行为监听器
	 ****************************/
	EventBroadcaster.LoginStateListener loginUinfoChangeL = new GroupUserStateListener(this);

	View.OnClickListener clickL = new GroupActionClickListener(this);



	/**
	 * Ends the pull-to-refresh on its list only if that list is still refreshing, so a late run
	 * does nothing.
	 */
	class RefreshCompleteTask implements Runnable {

		PullToRefreshListView listview;

		public RefreshCompleteTask(PullToRefreshListView listview) {
			super();
			this.listview = listview;
		}

		@Override
		public void run() {
			if (listview.isRefreshing()) {
				listview.onRefreshComplete();
			}
		}

	}

	int unSelectedColor = 0xff717273;
	int selectedColor = 0xff45433c;

	Bitmap unSelectBitMap = null;
	Bitmap selectBitMap = null;

	/**
	 *
	 * ad_view
	 *
	 */
	FrameLayout ad_fl;
	ViewPager ad_vp;
	LinearLayout ad_index_ll;
	List<AdInfoDto> adList = new ArrayList<AdInfoDto>();

	View.OnClickListener adClickL = new GroupAdClickListener(
			this);

	/**
	 * Returns false and hides the header when there are no ads; otherwise copies the ads into
	 * adList, builds one image page and one indicator dot per ad, places the pager in ad_image_fl,
	 * and starts rotation.
	 */
	private boolean initAdView() {
		boolean res = false;
		List<AdInfoDto> as = getAdList();
		if (as == null || as.size() == 0) {
			ad_fl.setVisibility(View.GONE);
			return res;
		}
		res = true;
		adList.clear();
		adList.addAll(as);
		ad_fl.setVisibility(View.VISIBLE);
		ad_vp = new ViewPager(getActivity());
		ad_index_ll = (LinearLayout) ad_fl.findViewById(R.id.ad_index_ll);
		// Each dot is 6 dp square with a 3 dp left margin.
		int point_size = CommonUtils.dipToPx(6);
		unSelectBitMap = EditTextUtil.decodeBitmap(getActivity(),
				R.drawable.ic_point_hei);
		selectBitMap = EditTextUtil.decodeBitmap(getActivity(),
				R.drawable.ic_point_hui);
		LogUtil.info(TAG, "ad data:" + as);
		List<View> views = new ArrayList<View>();
		for (AdInfoDto dto : as) {
			ImageView image = new ImageView(getActivity());
			image.setTag(dto);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			XKApplication
					.getApp()
					.getProcessWork()
					.getImageRequestManager()
					.displayImage(dto.getImage_url(), image, 0,
							0);
			image.setOnClickListener(adClickL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			image.setLayoutParams(params);
			views.add(image);

			// 设置指示图
			ImageView point = new ImageView(getActivity());
			point.setImageBitmap(unSelectBitMap);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					point_size, point_size);
			params2.leftMargin = CommonUtils.dipToPx(3);
			point.setLayoutParams(params2);
			// Dots are added in the same order as pages, so dot i matches page i, as setAdIndex
			// assumes.
			ad_index_ll.addView(point);

		}
		AdPagerAdapter adapter = new AdPagerAdapter(views);
		ad_vp.setAdapter(adapter);
		FrameLayout image_fl = (FrameLayout) ad_fl
				.findViewById(R.id.ad_image_fl);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		image_fl.addView(ad_vp, params);
		ad_vp.setOnPageChangeListener(new GroupAdAutoScrollListener(this));
		startAdList(as);

		return res;
	}

	private List<AdInfoDto> getAdList(){
		return XKApplication.getApp().getAdList();
	}

	class AdPagerAdapter extends PagerAdapter {
		private List<View> views;

		public AdPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position), 0);
			return (ImageView) views.get(position);
		}
	}

	/**
	 * Resets every dot to the unselected bitmap, then gives the dot at index a white circle of
	 * radius 3 dp (6 dp / 2); index must be below the dot count, which equals the ad count.
	 */
	final void setAdIndex(int index) {
		int size = ad_index_ll.getChildCount();
		for (int i = 0; i < size; i++) {
			ImageView point = (ImageView) ad_index_ll.getChildAt(i);
			point.setImageBitmap(unSelectBitMap);
		}
		ImageView point = (ImageView) ad_index_ll.getChildAt(index);
		point.setImageBitmap(EditTextUtil.createDotBitmap(
				CommonUtils.dipToPx(6) / 2, Color.WHITE));
	}

	/**
	 * Holds the current rotation timer so startAdList can cancel it before creating another.
	 */
	Timer t = null;

	/**
	 * Runs on the timer's thread and computes the next page with wrap-around: with 3 ads, current
	 * page 2 goes to 0 and page 0 goes to 1; view changes are posted to the UI thread via
	 * AdIndexRunnable.
	 */
	class AdRotateTask extends TimerTask {
		final GroupFragment groupFragment = GroupFragment.this;
		List<AdInfoDto> adList = null;
		Timer timer;

		public AdRotateTask(List<AdInfoDto> adList, Timer timer) {
			this.adList = adList;
			this.timer = timer;
		}

		@Override
		public void run() {
			int id = ad_vp.getCurrentItem();
			LogUtil.info(TAG, "currentItem:" + id + ",ad_vp.getAdapter().getCount():"+ad_vp.getAdapter().getCount());
			if (id == ad_vp.getAdapter().getCount() - 1) {
				id = 0;
			} else {
				id++;
			}
			AdInfoDto dto = adList.get(id);
			XKApplication.postToUiThread(new AdIndexRunnable(this, id));
		}
	}

	/**
	 * Cancelling the previous timer means at most one rotation timer runs; the task is scheduled
	 * once with no delay.
	 */
	private void startAdList(final List<AdInfoDto> adList) {
		if (adList == null || adList.size() == 0) {
			return;
		}
		if (t != null) {
			t.cancel();
		}
		t = new Timer();
		AdRotateTask mVideoTask = new AdRotateTask(adList, t);
		t.schedule(mVideoTask, 0);
	}

}
