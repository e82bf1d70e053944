/*
 * Shows a list of groups in one of six modes chosen by the "viewType" extra, such as a user's
 * joined or followed groups, groups for a video, groups under a tag, or a pick list whose choice
 * is returned to the caller. The static start helpers put the mode and its argument into the
 * intent. onCreate reads them and decides whether the list belongs to the logged-in user, then
 * initview builds the title, footer and adapter before initData sends a GroupManager request for
 * the mode. Listener objects made with this activity at field setup handle clicks, scrolling and
 * request replies, and they can reach its package-visible members.
 */
package com.garridor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garridor.adapter.GroupListAdapter2;
import com.garridor.adapter.GroupListNewAdapter;
import com.garridor.adapter.base.ClickAction;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.XKApplication;
import com.garridor.dto.GroupInfoDto;
import com.garridor.manager.GroupManager;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;

import java.util.HashMap;
import java.util.List;

public class GroupListActivity extends BaseFragmentActivity {
	
	private static final String TAG = "GroupListActivity";
	// view
	Button backBtn;
	Button rightBtn;
	TextView headTitleTv;
	ListView listview;
	TextView noticeTv;
	ImageView loadingIv;
	LinearLayout loadingLl;
	
	// 我加入的圈子
	public static final int v_t_joined_group_list = 2;
	// 我关注的圈子
	public static final int v_t_followed_group_list = 3;
	// 单视频
	public static final int v_t_video_forward_group_list = 4;
	// 我和我关注的圈子,本地加载。
	public static final int v_t_video_group_select = 1;
	// 按标签的圈子。
	public static final int v_t_group_list_by_tag = 5;

	// 我关注的圈子和，我加入的圈子合集 。
	public static final int v_t_joined_and_follow_group_list = 6;


	/**
	 * Defaults to 0, which matches no mode constant, so no title is set, no request is sent and
	 * GroupListAdapter2 is used.
	 */
	int viewType = 0;
	/**
	 * Stays 0 unless the mode is 2, 3 or 6, which also keeps ifSelf false for the other modes.
	 */
	private long userId = 0;
	private long videoId = 0;
	public static final String MAX_GROUP_SELECT_ERR = "只能选择1个圈子哦~";
	/**
	 * Enforced only in onRightBtnClick for the select mode: a map with 2 entries gets the toast,
	 * while 0 or 1 is returned.
	 */
	public static final int MAX_GROUP_SELECT_CNT = 1;
	/**
	 * Only filled in tag mode, and getStringExtra gives null if the caller put no "tag".
	 */
	private String groupTag = "";// 圈子 
	private boolean ifSelf = false;

	String alterMsg = "" ;
	/**
	 * When non-empty it replaces the title chosen from the mode in initview.
	 */
	private String  titleStr = "" ;//页面标题
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Read first because every later step, from which extras are read to the title and the
		// adapter, depends on the mode.
		viewType = this.getIntent().getIntExtra("viewType", 0);
		
		if ((viewType == v_t_joined_group_list ||
				viewType == v_t_followed_group_list)
				|| viewType == v_t_joined_and_follow_group_list) {
			userId = this.getIntent().getLongExtra("userId", 0);
		}else if (viewType == v_t_group_list_by_tag){//有tag
			groupTag = this.getIntent().getStringExtra("tag");
		}
		long loginUid = CurrentUserStore.getInstance().getCurrUserId();
		LogUtil.info(TAG,"loginUid:"+loginUid+",userId:"+userId);
		// The non-zero check keeps a logged-out user (id 0) from matching the default userId of 0
		// and being treated as the list owner.
		if (loginUid != 0 && loginUid == userId) {//我自己的主页
			ifSelf = true;
		}
		if (viewType == v_t_video_forward_group_list) {
			videoId = this.getIntent().getLongExtra("videoId", 0);
		}

		alterMsg = this.getIntent().getStringExtra("alterMsg");
		titleStr = this.getIntent().getStringExtra("titleStr");

		// Views and adapters must exist before initData sends the request whose reply goes to
		// optCb.
		initview();
		initData();
	}

	/**
	 * The result comes back to the caller's onActivityResult under requestCode; userId is only
	 * read for modes 2, 3 and 6.
	 */
	public static final void start(Activity atv, int requestCode, int vType, long userId) {
		Intent intent = new Intent();
		intent.setClass(atv, GroupListActivity.class);
		intent.putExtra("viewType", vType);
		intent.putExtra("userId", userId);
		atv.startActivityForResult(intent, requestCode);
	}
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context launch this screen, and no result is
	 * returned.
	 */
	public static final void start(Context context, int vType, String tag) {
		Intent intent = new Intent();
		intent.setClass(context, GroupListActivity.class);
		intent.putExtra("viewType", vType);
		intent.putExtra("tag", tag);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	// 视频转发界面
	public static final void start4Video(Activity atv, int requestCode, int vType, long videoId) {
		Intent intent = new Intent();
		intent.setClass(atv, GroupListActivity.class);
		intent.putExtra("viewType", vType);
		intent.putExtra("videoId", videoId);
		atv.startActivityForResult(intent, requestCode);
	}

	/**
	 * The title passed here overrides the mode title, and alterMsg is read into its field in
	 * onCreate.
	 */
	public static final void start4SelectGInfo(Activity atv, int requestCode, int vType, long userId ,
											   String title, String alterMsg) {
		Intent intent = new Intent();
		intent.setClass(atv, GroupListActivity.class);
		intent.putExtra("viewType", vType);
		intent.putExtra("userId", userId);
		intent.putExtra("titleStr", title);
		intent.putExtra("alterMsg", alterMsg);
		atv.startActivityForResult(intent, requestCode);
	}

	private void initview() {
		setContentView(R.layout.activity_group_list);
		backBtn = (Button) findViewById(R.id.button_back);
		rightBtn = (Button) findViewById(R.id.right_btn);
		headTitleTv = (TextView) findViewById(R.id.head_title);
		listview = (ListView) findViewById(R.id.listview_lv);
		noticeTv = (TextView) findViewById(R.id.notice_tv);

		loadingLl = (LinearLayout) findViewById(R.id.loading_ll);
		loadingIv = (ImageView) findViewById(R.id.loading_iv);
		// 加载 显示
		loadingLl.setVisibility(View.VISIBLE);
		// The loading animation starts before any request is sent.
		CommonUtils.showImageWithAnimation(loadingIv);
		backBtn.setOnClickListener(onclickL);
		rightBtn.setOnClickListener(onclickL);
		// Modes 2 and 3 pick the first-person or "Ta" wording from ifSelf, while mode 6 always
		// uses "Ta".
		if (viewType == v_t_video_group_select) {
			rightBtn.setVisibility(View.GONE);
			headTitleTv.setText("分享圈空间");
		} else if (viewType == v_t_joined_group_list) {
			if (ifSelf) {
				headTitleTv.setText("我加入的圈子");
			} else {
				headTitleTv.setText("Ta加入的圈子");
			}
		} else if (viewType == v_t_followed_group_list) {
			if (ifSelf) {
				headTitleTv.setText("我围观的圈子");
			} else {
				headTitleTv.setText("Ta围观的圈子");
			}
		} else if (viewType == v_t_video_forward_group_list) {
			headTitleTv.setText("转发");
		}else if (viewType == v_t_group_list_by_tag) {
			headTitleTv.setText(groupTag);
		}else if (viewType == v_t_joined_and_follow_group_list) {
			headTitleTv.setText("Ta的圈子");
		}

		if(titleStr != null && !"".equals(titleStr)){
			headTitleTv.setText(titleStr);
		}

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer is added before setAdapter, since older ListView versions reject
		// addFooterView once an adapter is set.
		footerView = inflater.inflate(R.layout.cant_find_more, null);

		listview.addFooterView(footerView);
		initAdapter();

	}

	private View footerView;
	private void initAdapter() {
		// Tag mode is the only one using GroupListNewAdapter, and every other mode, including an
		// unknown viewType, gets GroupListAdapter2.
		if (viewType == v_t_group_list_by_tag){
			mAdapter2 = new GroupListNewAdapter(getApplicationContext(), mAdapterScrollL);
			mAdapter2.checkScrollState(104);
			listview.setAdapter(mAdapter2);
			listview.setDividerHeight(0);
		}else {
			mAdapter = new GroupListAdapter2(getApplicationContext(), mAdapterScrollL);
			mAdapter.checkScrollState(viewType);
			// Pick, video and own-profile lists are marked as self lists, and any other user's
			// list is not.
			if(viewType == v_t_video_group_select || viewType == v_t_video_forward_group_list
					|| viewType == v_t_video_group_select || ifSelf){
				mAdapter.selfList = true;
			}else{
				mAdapter.selfList = false;
			}
			listview.setAdapter(mAdapter);
			listview.setDividerHeight(0);
			// 点击，是否可以选中
			if (viewType == v_t_video_group_select) {
				// In the select mode the adapter is told items are not selectable on click.
				mAdapter.setSelectable(false);
			}

			// item 点击监听
			mAdapter.setClickInterceptor(itemClkL);
		}



	}
	 
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so these listeners
	 * already exist when initview and initAdapter attach them.
	 */
	ClickAction mAdapterScrollL = new GroupListScrollListener(this);

	GroupListAdapter2.ClickInterceptor itemClkL = new GroupForwardListener(this);

	GroupListNewAdapter mAdapter2;
	GroupListAdapter2 mAdapter;

	View.OnClickListener onclickL = new GroupListClickListener(this);

	/**
	 * Cancelled explicitly so a caller using startActivityForResult sees RESULT_CANCELED.
	 */
	final void onBackBtnClick() {
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Only the select mode returns data; the map is added to this activity's own launch intent, so
	 * the original extras travel back with it.
	 */
	final void onRightBtnClick() {
		if (viewType == v_t_video_group_select) {
			Intent intent = this.getIntent();
			// mAdapter is non-null here because only tag mode skips GroupListAdapter2.
			HashMap<String, GroupInfoDto> dataMap = mAdapter.getSelectedGroups();
			if (dataMap.size() > MAX_GROUP_SELECT_CNT) {
				XKApplication.toastMsg(MAX_GROUP_SELECT_ERR);
			} else {
				intent.putExtra("dataMap", dataMap);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	private void initData() {
		// Each mode sends one request starting at list index 0, except mode 6, which sends a type
		// 1 and a type 2 request whose replies both reach the same optCb.
		if (viewType == v_t_video_group_select) {
			getLocalJoinedG();
		} else if (viewType == v_t_joined_group_list) {
			int type = 1;
			getNetJoinedG(type , 0);
		} else if (viewType == v_t_followed_group_list) {
			int type = 2;
			getNetJoinedG(type , 0);
		} else if (viewType == v_t_video_forward_group_list) {
			int type = 1;
			getVideoGlist(type , 0);
		}else if (viewType == v_t_group_list_by_tag) {
			getGListByTag(getGlistByTagPageIndex);
		}else if (viewType == v_t_joined_and_follow_group_list) {
			int type = 1;
			getNetJoinedG(type , 0);
			type = 2;
			getNetJoinedG(type , 0);
		}
	}

	/**
	 * Tag-mode page index, starting at the first page.
	 */
	int getGlistByTagPageIndex = 0;
	boolean  hasMore  = true;
	/**
	 * Sent with op type 1008 and the current userId, which is 0 unless the mode read it from the
	 * intent.
	 */
	private void getLocalJoinedG() {
		GroupManager.GroupOptReq req = new GroupManager.GroupOptReq();
		req.setOptType(1008);
		req.setUserId(userId);
		req.setCallback(optCb);
		GroupManager.getInstance().sendRequest(req);
	}

	/**
	 * Package-visible so the page index can be passed in for later pages as well as the first.
	 */
	final void getGListByTag(int listIndex) {
		GroupManager.GroupOptReq req = new GroupManager.GroupOptReq();
		req.setOptType(2007);
		req.setListIndex(listIndex);
		req.setTag(groupTag);
		req.setCallback(optCb);
		// 设置要加载的索引
		GroupManager.getInstance().sendRequest(req);
	}

	/**
	 * The same op type 1006 serves both joined (type 1) and followed (type 2) lists.
	 */
	private void getNetJoinedG(int type, int listIndex) {
		GroupManager.GroupOptReq req = new GroupManager.GroupOptReq();
		req.setOptType(1006);
		req.setUserId(userId);
		req.setCallback(optCb);
		req.setUGroupListType(type);
		req.setListIndex(listIndex);
		// 设置要加载的索引
		GroupManager.getInstance().sendRequest(req);
	}

	/**
	 * Keyed by videoId, which is only read from the intent in mode 4.
	 */
	final void getVideoGlist(int type, int listIndex) {
		GroupManager.GroupOptReq req = new GroupManager.GroupOptReq();
		req.setOptType(6001);
		req.setVideoId(videoId);
		req.setCallback(optCb);
		req.setVGroupListType(type);
		req.setListIndex(listIndex);
		// 设置要加载的索引
		GroupManager.getInstance().sendRequest(req);
	}

	GroupManager.GroupCallback optCb = new GroupListDataListener(this);

	/**
	 * Both stay null until filled outside onCreate and the request methods.
	 */
	List<GroupInfoDto> joinedList = null;
	List<GroupInfoDto> followedList = null;


}
