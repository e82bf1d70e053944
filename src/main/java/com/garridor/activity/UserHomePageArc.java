/*
 * Hosts one user's home page fragment and a bottom chat button. The user id arrives as a String
 * extra and the view type as an int extra. setUserHomePageFragment parses them, hides the chat
 * button on the viewer's own page, and either finishes when no valid id was read or places the
 * fragment. Results of screens the page starts, and chat button taps, are passed to that fragment.
 */
package com.garridor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.garridor.activity.fragment.UserHomePageFragment;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.XKApplication;

public class UserHomePageArc extends BaseFragmentActivity implements View.OnClickListener {

	public static final int vt_default = 0;
	public static final int vt_select_video = 1;

	FragmentManager mFm = getSupportFragmentManager();// ================fragmentmanager
	private UserHomePageFragment mUserHomePageFragment;// ================page页面

	private Button btnBottom = null;
	
	/**
	 * Static, so it keeps the last opened page's value across instances; set only in
	 * setUserHomePageFragment.
	 */
	private static boolean mIsSelf = false;//是否查看自己的个人主页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_user_home_new);
		
		btnBottom = (Button) findViewById(R.id.btn_user_home_page_bottom);
		btnBottom.setOnClickListener(this);

		setUserHomePageFragment();
	}
	
	public void hideChatButton() {
		btnBottom.setVisibility(View.GONE);
	}
	
	public void showChatButton() {
		btnBottom.setVisibility(View.VISIBLE);
	}

	public void setUserHomePageFragment() {
		FragmentTransaction transaction = mFm.beginTransaction();
		// -1 stays as the marker that no valid user id was read.
		Long userId = -1L;
		int viewType = vt_default;
		Intent intent = this.getIntent();
		if (intent != null) {
			try {
				// A missing or non-numeric extra throws here and the catch swallows it, so userId
				// stays -1 and the activity finishes below; in that case the chat button keeps its
				// layout visibility.
				userId = Long.valueOf(intent.getStringExtra("userId"));
				viewType = intent.getIntExtra("viewType", vt_default);
				mIsSelf = userId.longValue() == CurrentUserStore.getInstance().getCurrUserId();
				if (mIsSelf) {
					hideChatButton();
				} else {
					showChatButton();
				}
			} catch (Exception e) {
			}
		}
		// The Long is unboxed, so this compares the numeric value with -1.
		if (userId == -1) {
			finish();
		}else {
			// The fragment is created once per activity instance with the parsed id and view type.
			if (mUserHomePageFragment == null) {
				mUserHomePageFragment = UserHomePageFragment.newInstance(userId,
						viewType);
			}
			transaction.replace(R.id.fragment_user_home_page,
					mUserHomePageFragment);
			transaction.commit();
		}
	}

	/**
	 * Always opens in the default view type; starting from the application context needs
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	public static void start(long userId) {
		Intent intent = new Intent();
		intent.setClass(XKApplication.getContext(), UserHomePageArc.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("userId", String.valueOf(userId));
		// 0 代表 默认 ， 1 代表点击我的小看直接进入选择视频状态
		intent.putExtra("viewType", vt_default);
		XKApplication.getApp().startActivity(intent);
	}

	/**
	 * Unlike start, the caller picks the view type, and the result returns to the given activity.
	 */
	public static void startForResult(Activity activity, int viewType , int requestCode,
			long userId) {
		Intent intent = new Intent();
		intent.setClass(XKApplication.getContext(), UserHomePageArc.class);
		intent.putExtra("userId", String.valueOf(userId));
		// 0 代表 默认 ， 1 代表点击我的小看直接进入选择视频状态
		intent.putExtra("viewType", viewType);
		activity.startActivityForResult(intent, requestCode);
	}


	/**
	 * The page starts some screens through this activity (the group picker of an invite); their
	 * results go on to the page.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mUserHomePageFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_user_home_page_bottom:
			// The chat starts only once the fragment has been created.
			if (mUserHomePageFragment != null) {
				mUserHomePageFragment.startChat();
			}
			break;

		default:
			break;
		}

	}

}
