/*
 * Settings screen fragment. Its click handler dispatches to third-party account binding through
 * the social service, market rating, feedback, about, blacklist, update check, cache clearing and
 * a confirmed logout. Bind state is read from the OAuth helper and shown on the buttons; unbind
 * callbacks update them on success. The version label toggles between short and full form on long
 * press, tracked in ifLongVer. logOutServer sends a logout request whose 204003 reply returns to
 * uiH.
 */
package com.garridor.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridor.activity.AboutActivity;
import com.garridor.activity.FeedbackActivity;
import com.garridor.activity.R;
import com.garridor.activity.UserListActivity;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.XKApplication;
import com.garridor.manager.SpecialAccountChecker;
import com.garridor.db.UserProtocol.EmptyRes;
import com.garridor.db.UserProtocol.LogOutReq;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;
import com.garridor.video_edit.album.AlbumUtils;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

public class SettingFragment extends BaseFragment implements View.OnClickListener {
	private static final String	TAG					=	"SettingFragment";
	/**
	 * Counts taps on the title; it is never reset, so the tenth tap and every later one set the
	 * special-user flag.
	 */
	private int					title_click_count	=	0;
	private View				mButtonNav;
	private Button				mButtonRenren, mButtonSina;
	private ImageView			mImageRenren, mImageSina;
	private RelativeLayout		mBlackRl;

	private TextView			version;

	private UMSocialService		mSocialService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		EventReporter.reportEvent(getActivity(), "setting_page_in");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View v = inflater.inflate(R.layout.setting, container, false);

		mButtonNav = v.findViewById(R.id.button_nav);
		mButtonNav.setOnClickListener(this);
		mButtonRenren = (Button) v.findViewById(R.id.button_bind_renren);
		mButtonRenren.setOnClickListener(this);
		mButtonSina = (Button) v.findViewById(R.id.button_bind_sina);
		mButtonSina.setOnClickListener(this);

		mImageRenren = (ImageView) v.findViewById(R.id.image_renren);
		mImageSina = (ImageView) v.findViewById(R.id.image_sina);

		mBlackRl = (RelativeLayout) v.findViewById(R.id.item_blacklist);

		v.findViewById(R.id.title).setOnClickListener(this);
		mBlackRl.setOnClickListener(this);
		v.findViewById(R.id.item_pingfen).setOnClickListener(this);
		v.findViewById(R.id.item_feedback).setOnClickListener(this);
		v.findViewById(R.id.item_about).setOnClickListener(this);

		v.findViewById(R.id.item_check_new_version).setOnClickListener(this);
		v.findViewById(R.id.item_clear_cache).setOnClickListener(this);

		v.findViewById(R.id.button_logout).setOnClickListener(this);

		final TextView vetv = (TextView) v.findViewById(R.id.version);
		changeVerTvText(vetv, false);

		// Returning true consumes the long press, so it toggles the version text without also
		// triggering the update check from onClick.
		v.findViewById(R.id.item_check_new_version).setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				changeVerTvText(vetv, !(ifLongVer));

				return true;
			}
		});

		// Created on every onCreateView, which replaces any service passed earlier to
		// setSocialService.
		mSocialService = UMServiceFactory.getUMSocialService("com.umeng.login");

		checkBindStatus();

		return v;
	}

	final void changeVerTvText(TextView vetv, boolean ifLongVer) {
		if (!ifLongVer) {
			this.ifLongVer = false;
			String longVer = String.format("%s", getVersionName());
			String[] array = longVer.split("\\.");
			if (array == null || array.length <= 3) {
				vetv.setText(longVer);
			}
			else {
				String sVer = array[0] + "." + array[1] + "." + array[2];
				vetv.setText(sVer);
			}
		}
		else {
			vetv.setText(String.format("%s", getVersionName()));
			this.ifLongVer = true;
		}

	}

	/**
	 * Reads versionName from this app's own PackageInfo, requested with no extra flags.
	 */
	private String getVersionName() {
		PackageManager packageManager = getActivity().getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
		}
		catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = packInfo.versionName;
		return version;
	}

	/**
	 * True while the full version is displayed; the long-press handler passes its negation to flip
	 * the form.
	 */
	boolean	ifLongVer	=	false;

	public void setSocialService(UMSocialService service) {
		mSocialService = service;
	}

	/**
	 * Both button texts and icons follow whether each platform is authenticated with an unexpired
	 * token, so an expired token shows as unbound.
	 */
	final void checkBindStatus() {
		if (isBindSina()) {
			mButtonSina.setText(R.string.unbind);
			mImageSina.setImageResource(R.drawable.icon_platform_sina);
		}
		else {
			mButtonSina.setText(R.string.bind);
			mImageSina.setImageResource(R.drawable.icon_platform_sina_disable);
		}
		if (isBindRenren()) {
			mButtonRenren.setText(R.string.unbind);
			mImageRenren.setImageResource(R.drawable.icon_platform_renren);
		}
		else {
			mButtonRenren.setText(R.string.bind);
			mImageRenren.setImageResource(R.drawable.icon_platform_renren_disable);
		}
	}

	private boolean isBindSina() {
		return OauthHelper.isAuthenticatedAndTokenNotExpired(getActivity(), SHARE_MEDIA.SINA);
	}

	private boolean isBindRenren() {
		return OauthHelper.isAuthenticatedAndTokenNotExpired(getActivity(), SHARE_MEDIA.RENREN);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title:
			title_click_count++;
			// Uses >= rather than ==, so taps past ten keep re-applying the flag.
			if (title_click_count >= 10) {
				SpecialAccountChecker.setSpecialUser(true);
			}

			break;
		case R.id.button_nav:
			getActivity().finish();
			break;
		case R.id.button_bind_renren:
			// The bind buttons act as toggles: the current bind state, checked at click time,
			// picks unbind or bind.
			if (isBindRenren()) {
				unbindRenren();
			}
			else {
				bindRenren();
			}
			break;
		case R.id.button_bind_sina:
			LogUtil.info(TAG, "button_bind_sina...isbind:" + isBindSina());
			EventReporter.reportEvent(getActivity(), "setting_bind_sina_click");
			if (isBindSina()) {
				unbindSina();
			}
			else {
				bindSina();
			}
			break;
		case R.id.item_blacklist:
			blackList();
			EventReporter.reportEvent(getActivity(), "setting_black_ulist_click");
			break;
		case R.id.item_pingfen:
			pingfen();
			EventReporter.reportEvent(getActivity(), "setting_pingfen_click");
			break;
		case R.id.item_feedback:
			feedback();
			EventReporter.reportEvent(getActivity(), "setting_fankui_click");
			break;
		case R.id.item_about:
			about();
			EventReporter.reportEvent(getActivity(), "setting_about_click");
			break;
		case R.id.item_check_new_version:
			checkUpdate();
			EventReporter.reportEvent(getActivity(), "setting_check_v_click");
			break;
		case R.id.item_clear_cache:
			clearCache();
			EventReporter.reportEvent(getActivity(), "setting_clear_cache_click");
			break;
		case R.id.button_logout:
			logout();
			EventReporter.reportEvent(getActivity(), "setting_loginout_click");
			break;
		}
	}

	private void blackList() {
		LogUtil.info(TAG, "blackList....");
		Intent i = new Intent();
		i.setClass(getActivity(), UserListActivity.class);
		i.putExtra("viewType", 1005);
		getActivity().startActivity(i);
	}

	private void pingfen() {
		Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
		Intent i_tmp = new Intent(Intent.ACTION_VIEW, uri);
		i_tmp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i_tmp);

	}

	private void feedback() {
		Intent i = new Intent();
		i.setClass(getActivity(), FeedbackActivity.class);
		// Passes the id of the default feedback conversation so FeedbackActivity can open it.
		i.putExtra("conversation_id", new FeedbackAgent(getActivity()).getDefaultConversation().getId());
		startActivity(i);
	}

	private void logout() {
		LogUtil.info(TAG, "[logout]...start.");
		// The dialog is non-blocking: "Yes" is handled by LogoutConfirmListener, "No" just
		// dismisses, and the end log below runs before the user chooses.
		new AlertDialog.Builder(getActivity()).setTitle("确认").setMessage("确定退出当前账号吗?").setPositiveButton("是", new LogoutConfirmListener(this)).setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).show();
		LogUtil.info(TAG, "[logout]...end.");
	}

	/**
	 * Removes OAuth for SINA, WEIXIN and QQ (not RENREN); completion results are ignored.
	 */
	final void unbindAllThirdPlant() {

		unbind(SHARE_MEDIA.SINA);
		unbind(SHARE_MEDIA.WEIXIN);
		unbind(SHARE_MEDIA.QQ);
	}

	private void unbind(SHARE_MEDIA platform) {
		mSocialService.deleteOauth(getActivity(), platform, new SocializeClientListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int status, SocializeEntity entity) {
			}
		});
	}

	private void about() {
		Intent i = new Intent();
		i.setClass(getActivity(), AboutActivity.class);
		startActivity(i);
	}

	/**
	 * 检查更新
	 */
	private void checkUpdate() {

		// Auto popup is turned off so the listener decides what to show; only UpdateStatus.Yes
		// opens the update dialog, and the other statuses are silent.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {

				switch (updateStatus) {
				case UpdateStatus.Yes: // has update
					UmengUpdateAgent.showUpdateDialog(getActivity(), updateInfo);

					break;
				case UpdateStatus.No: // has no update
					break;
				case UpdateStatus.NoneWifi: // none wifi
					break;
				case UpdateStatus.Timeout: // time out
					break;
				}

			}
		});
		// Runs the update check now on the user's request.
		UmengUpdateAgent.forceUpdate(getActivity());
	}

	private void clearCache() {
		// 删除下载的短视频
		AlbumUtils.deleteFile(XKApplication.getApp().getVideoDownloadCacheDir());
		AlbumUtils.showToast(getActivity(), "缓存已清理");
	}

	private void bindSina() {
		// Sina binding reports to AuthListener, while Renren binding uses AuthBindListener.
		mSocialService.doOauthVerify(getActivity(), SHARE_MEDIA.SINA, new AuthListener(this));
	}

	private void unbindSina() {
		mSocialService.deleteOauth(getActivity(), SHARE_MEDIA.SINA, new SocializeClientListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int status, SocializeEntity entity) {
				// The UI flips to unbound only on success; a failed unbind leaves the button
				// showing the bound state.
				if (status == StatusCode.ST_CODE_SUCCESSED) {
					mButtonSina.setText(R.string.bind);
					mImageSina.setImageResource(R.drawable.icon_platform_sina_disable);
				}
			}
		});
	}

	private void bindRenren() {
		mSocialService.doOauthVerify(getActivity(), SHARE_MEDIA.RENREN, new AuthBindListener(this));
	}

	private void unbindRenren() {
		mSocialService.deleteOauth(getActivity(), SHARE_MEDIA.RENREN, new SocializeClientListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int status, SocializeEntity entity) {
				if (status == StatusCode.ST_CODE_SUCCESSED) {
					mButtonRenren.setText(R.string.bind);
					mImageRenren.setImageResource(R.drawable.icon_platform_renren_disable);
				}
			}
		});
	}

	/**
	 * Sends a logout request (reqType 104003, resType 204003, opt type 101) with the current token
	 * and user id; the worker replies on uiH with what equal to 204003.
	 */
	final void logOutServer() {
		LogUtil.info(TAG, "logOutServer...");
		LogOutReq req = new LogOutReq();
		req.reqType = 104003;
		req.resType = 204003;
		req.setOptType(101);
		req.setAccessToken(new String(CurrentUserStore.getInstance().getAccessToken()));
		req.setUid(CurrentUserStore.getInstance().getCurrUserId());
		XKApplication.getApp().getProcessWork().submit(uiH, req);
	}

	SettingHandler	uiH	=	new SettingHandler();

	class SettingHandler extends Handler {
		private String	label	=	"";

		SettingHandler() {
			label = "setting_frag" + System.currentTimeMillis();
		}

		public String toString() {
			return label;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Handles the logout reply only when it answers opt type 101 and checkResMsgSuc
			// accepts the result code; other replies are ignored.
			case 204003: {
				EmptyRes res = (EmptyRes) (msg.obj);
				LogOutReq req = (LogOutReq) (res.orignReq);
				if (req.getOptType() == 101) {
					if (XKApplication.checkResMsgSuc(res.resCode)) {

					}
				}
			}
			}
		}
	}

}
