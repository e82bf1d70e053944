/*
 * Hosts a search screen with two tabs, find-user and find-group, each backed by its own fragment
 * placed in R.id.fragment_search. A static field set by start(int) decides which tab onCreate
 * opens first, and tab clicks later switch between the fragments. Each switch recolors the tabs,
 * moves a green slider by half the screen width and changes the shared label. It also hands the
 * activity's header views (search box, cancel button, delete icon, text area, label) to the
 * fragment before replacing it in. The invite button hides the keyboard, opens a share popup and
 * reports an event.
 */
package com.garridor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridor.activity.fragment.SearchFriendFragment;
import com.garridor.activity.fragment.SearchGroupListFragment;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.XKApplication;
import com.garridor.config.AppConstants;
import com.garridor.util.EventReporter;
import com.garridor.util.ShareUtils;

public class SearchActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Static, so start(int) writes it before launch and onCreate reads it; it keeps its last value
	 * across launches, and startForResult, which never sets it, opens whichever tab the previous
	 * start call chose.
	 */
	private static int startFromPage = 0;
	public static final int start_from_home_page = 0;
	public static final int start_form_group_pages = 1;

	private Button mBtnCancel;// ================取消按钮
	private Button mBtnInvitation;// ================添加好友、邀请好友按钮
	private EditText mEtSearchContent;// ================搜索内容输入框

	private TextView mTvFindUser;// ================查找用户tab
	private TextView mTvFindGroup;// ================查找群tab
	private ImageView mIvGreenSlider;// ================绿色滑块
	private RelativeLayout mRlSwicher;// ================切换查找用户/群的tab的容器
	private TextView mTvLabelOne;// ================热门标签/推荐关注 label
	private ImageView mIvDeleteText;// ================清除文本框图标
	private LinearLayout mllTextArea;// ================输入框背景

	private int test = 0;

	/**
	 * ARGB tab backgrounds: the selected tab is white, the other grey.
	 */
	private int colorGrey = 0xfff1f2f7;
	private int colorWhite = 0xffffffff;

	private FragmentManager mFm = getSupportFragmentManager();// ================fragmentmanager
	private SearchFriendFragment mSearchFriendFragment;// ================查找好友页面
	private SearchGroupListFragment mSearchGroupListFragment;// ================查找群页面

	private int screenHeight = 0;
	private int screenWidth = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		InitViews();
		// Only 0 and 1 pick a tab; any other value leaves the fragment container empty. The first
		// selection passes false so the slider is placed with a zero-length animation instead of
		// sliding.
		if (startFromPage == start_from_home_page) {
			setSearchFriendFragment(false);
		} else if (startFromPage == start_form_group_pages) {
			setSearchGroupListFragment(false);
		}

	}

	private void InitViews() {
		// Pixel width of the display; SlideAnimation uses half of it as the slider's travel
		// distance.
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		mBtnCancel = (Button) findViewById(R.id.cancel_btn);
		mBtnInvitation = (Button) findViewById(R.id.left_btn);
		mEtSearchContent = (EditText) findViewById(R.id.search_et);
		mTvFindUser = (TextView) findViewById(R.id.btn_find_user);
		mTvFindGroup = (TextView) findViewById(R.id.btn_find_group);
		mIvGreenSlider = (ImageView) findViewById(R.id.iv_green_slider);
		mRlSwicher = (RelativeLayout) findViewById(R.id.rl_swicher);
		mTvLabelOne = (TextView) findViewById(R.id.tv_label_one);
		mIvDeleteText = (ImageView) findViewById(R.id.delete_text);
		mllTextArea = (LinearLayout) findViewById(R.id.search_text_area);

		// Only the two tabs and the invite button are routed to onClick.
		mTvFindUser.setOnClickListener(this);
		mTvFindGroup.setOnClickListener(this);
		mBtnInvitation.setOnClickListener(this);

	}

	private static final int slide_state_to_user = 0;// 切换至查找好友
	private static final int slide_state_to_group = 1;// 切换至查找群

	/**
	 * Moves the slider between x=0 (user tab) and half the screen width (group tab). On a 1080px
	 * screen, switching to groups animates 0 to 540 and back 540 to 0; integer division means a
	 * 1081px width still gives 540. An unknown state leaves both ends at 0.
	 */
	private void SlideAnimation(int state, int time, boolean isAnimation) {
		float fromX = 0, toX = 0;
		if (state == slide_state_to_user) {
			fromX = screenWidth / 2;
			toX = 0;
		} else if (state == slide_state_to_group) {
			fromX = 0;
			toX = screenWidth / 2;
		}
		Animation mAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		// With isAnimation false the duration is 0, so the slider lands at once.
		if (isAnimation) {
			mAnimation.setDuration(time);
		} else {
			mAnimation.setDuration(0);
		}

		mAnimation.setInterpolator(this, android.R.interpolator.overshoot);// 设置为弹簧差值器或者反弹差值器
		// fillAfter keeps the slider drawn at its end position after the animation; without it the
		// slider would snap back to its layout position.
		mAnimation.setFillAfter(true);

		mIvGreenSlider.startAnimation(mAnimation);

	}

	/**
	 * Shows the group tab: recolors the tabs, slides right, sets the label, then swaps the group
	 * fragment into R.id.fragment_search. The fragment is created on first use and reused on later
	 * switches.
	 */
	public void setSearchGroupListFragment(boolean animation) {
		mTvFindUser.setBackgroundColor(colorGrey);
		mTvFindGroup.setBackgroundColor(colorWhite);
		SlideAnimation(slide_state_to_group, 500, animation);
		mTvLabelOne.setText("热门标签");
		FragmentTransaction transaction = mFm.beginTransaction();

		if (mSearchGroupListFragment == null) {
			mSearchGroupListFragment = SearchGroupListFragment.newInstance();
		}
		// The fragment receives the activity's own header views through its fields before it is
		// attached, so it works on the shared search bar and label rather than views of its own.
		mSearchGroupListFragment.cancelBtn = mBtnCancel;
		mSearchGroupListFragment.searchEt = mEtSearchContent;
		mSearchGroupListFragment.ivDelete = mIvDeleteText;
		mSearchGroupListFragment.llTextArea = mllTextArea;
		mSearchGroupListFragment.tvLabelOne = mTvLabelOne;

		transaction.replace(R.id.fragment_search, mSearchGroupListFragment);
		transaction.commit();

	}

	/**
	 * Mirror of setSearchGroupListFragment for the friend tab, with the colors swapped and the
	 * slider moved back to x=0.
	 */
	public void setSearchFriendFragment(boolean animation) {

		mTvFindUser.setBackgroundColor(colorWhite);
		mTvFindGroup.setBackgroundColor(colorGrey);

		Log.d("test01",
				"setSearchFriendFragment:" + mIvGreenSlider.getLeft());
		SlideAnimation(slide_state_to_user, 500, animation);
		mTvLabelOne.setText("推荐关注");
		FragmentTransaction transaction = mFm.beginTransaction();

		if (mSearchFriendFragment == null) {
			mSearchFriendFragment = SearchFriendFragment.newInstance();
		}
		mSearchFriendFragment.cancelBtn = mBtnCancel;
		mSearchFriendFragment.searchEt = mEtSearchContent;
		mSearchFriendFragment.ivDelete = mIvDeleteText;
		mSearchFriendFragment.llTextArea = mllTextArea;
		mSearchFriendFragment.tvLabelOne = mTvLabelOne;

		transaction.replace(R.id.fragment_search, mSearchFriendFragment);
		transaction.commit();
	}

	public static void start() {
		start(start_from_home_page);
	}

	/**
	 * Stores the requested tab in the static field, then starts from the application context;
	 * FLAG_ACTIVITY_NEW_TASK is required because that context is not an Activity.
	 */
	public static void start(int startfrompage) {
		Intent intent = new Intent();
		intent.setClass(XKApplication.getContext(), SearchActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startFromPage = startfrompage;

		XKApplication.getApp().startActivity(intent);
	}

	public static void startForResult(Activity activity, int viewType,
			final int requestCode, final long userId) {
		Intent intent = new Intent();
		intent.setClass(XKApplication.getContext(), SearchActivity.class);

		activity.startActivityForResult(intent, requestCode);
	}

	private void hideInput() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(mEtSearchContent.getWindowToken(), 0);
	}

	/**
	 * Builds a share popup for the current user's list page from the user's head image, a title of
	 * the user's name plus a fixed suffix, a fixed description and the list share URL; the same
	 * text and URL also go to the Sina content.
	 */
	private void onShareClick() {

		ShareUtils mShareUtils = new ShareUtils(this);
		// pic 处理图片
		String pic = CurrentUserStore.getInstance().getCurrUinfo()
				.getHead_url();
		// An empty head URL is turned into null so the share gets no image rather than an empty
		// one.
		if (pic == null || pic.equals("")) {
			pic = null;
		}
		// name
		String name = CurrentUserStore.getInstance().getCurrUinfo().getName();
		// 链接
		String webUrl = AppConstants.ApiUrls.getListShareUrl();

		mShareUtils.prepareShare(pic, name + "的小看",
				"小看，有看头的15秒短视频，快来一起玩咯~", webUrl, name);

		mShareUtils.setUseSso(true);
		mShareUtils.copyLinkOnly = true;
		// content
		mShareUtils.setSinaContent("小看，有看头的15秒短视频，快来一起玩咯~", webUrl);
		mShareUtils.showSharePopup(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_find_user:
			setSearchFriendFragment(true);
			break;
		case R.id.btn_find_group:
			setSearchGroupListFragment(true);
			break;
		// The soft keyboard is hidden before the share popup opens, and the click is then reported
		// as searchuser_share_click.
		case R.id.left_btn:
			hideInput();
			onShareClick();
			EventReporter.reportEvent(this, "searchuser_share_click");
		}
	}
}
