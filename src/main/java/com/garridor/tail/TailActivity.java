/*
 * Shows the tails of one video and lets the user add a tail or leave. onCreate reads the video
 * either as a serialized object or as an id. With an object it calls initData at once; with only
 * an id it asks VideoInfoManager for the info, and the first matching onVideoInfoChange runs
 * initData. initData sizes and starts the TailList and decides whether the add button is shown.
 * Lifecycle calls are passed to the list, and share results arriving in onActivityResult become a
 * chat message or a group request.
 */
package com.garridor.tail;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garridor.activity.BaseActivity;
import com.garridor.activity.R;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.XKApplication;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.VideoInfoDto;
import com.garridor.manager.ChatMsgManager;
import com.garridor.manager.VideoInfoManager;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;
import com.garridor.video_edit.album.AlbumUtils;
import com.media.xplayer.XPlayerView;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

public class TailActivity extends BaseActivity implements View.OnClickListener, VideoInfoManager.VideoChangeListener {

	private final static String TAG = "TailActivity";

	/**
	 * Id of the shown video; it stays 0 when neither extra supplies one, and then no video info is
	 * requested.
	 */
	private long mVid = 0;

	/**
	 * Null until the intent supplies it or the first matching onVideoInfoChange arrives; initData
	 * and the add-tail checks depend on it.
	 */
	private VideoInfoDto mVideoInfo;

	private TailList mList;

	/**
	 * Passed to TailList, where it decides whether the video itself appears as an extra first row.
	 */
	private boolean mShowHost = false;

	private Button mButtonAdd;

	private TextView mTitle;
	private Handler mHandler = new TailActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tail_activity);
		// Registered before any request is made so the reply to requestVideoInfo below is not
		// missed; removed in onDestroy.
		VideoInfoManager.getInstance().addVideoChangeListener(this);
		mButtonAdd = (Button) findViewById(R.id.button_add_tail);
		mList = (TailList) findViewById(R.id.list);
		mButtonAdd.setOnClickListener(this);
		this.findViewById(R.id.button_back).setOnClickListener(this);
		mTitle = (TextView) this.findViewById(R.id.title);

		Intent intent = this.getIntent();
		mVideoInfo = (VideoInfoDto) intent.getSerializableExtra("video_info");

		Bundle extras = intent.getExtras();
		boolean hasKey = extras.containsKey("show_host");
		Object showHostExtra = extras.get("show_host");
		LogUtil.info(TAG, "hasKey:" + hasKey + ",show_host_obj:" + showHostExtra + ",mVideoInfo:" + mVideoInfo);

		// The show_host extra may be a Boolean or a String; only the exact string "true" turns it
		// on, and any other type keeps the default false.
		if (showHostExtra instanceof Boolean) {
			mShowHost = ((Boolean) showHostExtra).booleanValue();
		} else if (showHostExtra instanceof String) {
			String hostStr = (String) showHostExtra;
			if (hostStr != null && hostStr.equals("true")) {
				mShowHost = true;
			} else {
				mShowHost = false;
			}
		}

		if (mVideoInfo != null) {
			mVid = mVideoInfo.getVideo_id();
			initData();
		} else {
			// Without a serialized video, the id comes from video_id as a Long or a numeric
			// String; a String such as "abc" throws NumberFormatException, which is logged and
			// leaves mVid at 0.
			try {
				Object videoIdExtra = extras.get("video_id");
				if (videoIdExtra instanceof Long) {
					mVid = ((Long) videoIdExtra).longValue();
				} else if (videoIdExtra instanceof String) {
					mVid = Long.valueOf((String) videoIdExtra);
				}
			} catch (Exception e) {
				LogUtil.printException(TAG, e);
			}
			// Info is requested only for a non-zero id; the list stays empty until
			// onVideoInfoChange delivers the matching video.
			if (mVid != 0) {
				VideoInfoManager.getInstance().requestVideoInfo(mVid);
			}
		}

		LogUtil.info(TAG, "mVid:" + mVid + ",show_host:" + mShowHost);
	}

	/**
	 * Needs mVideoInfo and the views found in onCreate; it runs once per activity, from onCreate
	 * or from the first matching onVideoInfoChange.
	 */
	private void initData() {
		String nName = mVideoInfo.getCreate_name();
		if (nName != null && nName.length() != 0) {
			mTitle.setText(nName + "的尾巴");
		}

		// The rows' height limit is the visible window height minus the title bar dimension, e.g.
		// a 1800 px frame and a 150 px title bar give 1650.
		Rect frame = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int actualHeight = (int) (frame.height() - getResources().getDimension(R.dimen.titlebar));
		mList.init(mVideoInfo, actualHeight, mShowHost);

		// The button is shown when enable_add_tail equals 2 or the current user created the video;
		// onClick repeats this test before opening the menu.
		if (mVideoInfo.getEnable_add_tail() == 2
				|| mVideoInfo.getCreate_id() == CurrentUserStore.getInstance().getCurrUserId()) {
			mButtonAdd.setVisibility(View.VISIBLE);
		} else {
			mButtonAdd.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			finish();
			break;
		case R.id.button_add_tail:
			EventReporter.reportEvent(this, "tailpage_add_click");
			// Before the video info is loaded, a tap only reports the event.
			if (mVideoInfo != null) {
				long uid = CurrentUserStore.getInstance().getCurrUserId();
				if (mVideoInfo.getEnable_add_tail() != 2 && uid != mVideoInfo.getCreate_id()) {
					AlbumUtils.showToast(this, "作者禁止加尾巴");
					break;
				} else
					onClickAdd();
			}
			break;
		}
	}

	private void onClickAdd() {
		if (mVideoInfo != null) {
			// Adding a tail needs the video already in the download cache under the key made from
			// its URL; if that file is absent, the tap does nothing.
			String path = XKApplication.getApp().getVideoDownloadCacheDir() + "/"
					+ XPlayerView.makeUrlKey(mVideoInfo.getVideo_url());
			if (new File(path).exists())
				TailThumbList.showAddTailMenu(this, mVid, mVideoInfo.getCreate_id(), path);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mList.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mList.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mList.onDestroy();
		VideoInfoManager.getInstance().removeVideoChangeListener(this);
		// Tells TailManager that the tails cached for mVid are stale once this page closes.
		TailManager.getInstance().markStale(mVid);
	}

	@Override
	public void onVideoInfoChange(VideoInfoDto videoDto) {
		// Only the first info for this video runs initData; later updates for the same id are
		// ignored here because mVideoInfo is then set.
		if (this.mVid == videoDto.getVideo_id()) {
			if (null == mVideoInfo) {
				mVideoInfo = videoDto;
				initData();
			}
		}
	}

	@Override
	public void onVideoDel(long vid) {
		// If the shown video is deleted, a toast is shown and the page closes.
		if (mVid == vid) {
			XKApplication.toastMsg("该视频已被作者删除");
			finish();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On RESULT_OK, the user and group picked on the other screen are read from the result and
		// passed to sendVideoMsg together with mVideoInfo.
		if (requestCode == 3) { //分享到聊天界面 
			if (resultCode == RESULT_OK) {
				GroupInfoDto gInfo = (GroupInfoDto) data.getSerializableExtra("gInfo");
				BaseUserInfoDto uInfo = (BaseUserInfoDto) data.getSerializableExtra("uInfo");
				sendVideoMsg(201, "这个视频不错哦", mVideoInfo, System.currentTimeMillis(), uInfo, gInfo);
			}
		} else if (requestCode == 2) { //分享到群
			if (resultCode == RESULT_OK) {
				HashMap<String, GroupInfoDto> dataMap = (HashMap<String, GroupInfoDto>) data
						.getSerializableExtra("dataMap");
				if (dataMap != null) {
					Iterator<String> iter = dataMap.keySet().iterator();
					while (iter.hasNext()) {
						// A null group, or video info that is not loaded yet, sends nothing;
						// either way the loop ends after this first key.
						GroupInfoDto g = dataMap.get(iter.next());
						if (g != null) {
							if (mVideoInfo != null) {
								VideoInfoManager.getInstance().requestVideoOptNew(3,
										mVideoInfo.getVideo_id(), g.getGroup_id());
							}
						}
						break; // only first
					}
				}
			}
		}
	}

	// 分享时的聊天消息
	ChatMsgManager.ChatCallback chatOptCb = new ForwardResultListener(this);

	/**
	 * Builds a chat request with operation type 501 for the given user and group, carrying the
	 * video id and cover URL and using the timestamp as its temporary id; the result goes to
	 * chatOptCb. videoDto must not be null.
	 */
	private void sendVideoMsg(final int msgType, final String msgInfo, final VideoInfoDto videoDto,
			final long timestamp, BaseUserInfoDto uInfo, GroupInfoDto gInfo) {
		ChatMsgManager.ChatMsgOptReq chatReq = new ChatMsgManager.ChatMsgOptReq();
		chatReq.setOptType(501);
		chatReq.setToUserInfo(uInfo);
		chatReq.setGroup(gInfo);
		chatReq.setMsgType(msgType);
		chatReq.setMsgInfo(msgInfo);
		chatReq.setAboutId(videoDto.getVideo_id());
		chatReq.setExtra(videoDto.getCover_url());
		chatReq.setTmpId(timestamp);
		chatReq.setCallback(chatOptCb);
		ChatMsgManager.getInstance().sendRequest(chatReq);
	}
}
