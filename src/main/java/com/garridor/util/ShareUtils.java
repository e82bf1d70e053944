package com.garridor.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.garridor.activity.R;
import com.garridor.activity.WBShareActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.net.URLEncoder;
import java.util.List;

/**
 * Builds share content for one page and posts it through the social SDK. prepareShare must run
 * before a popup or shareToMedia, and every shareWithType call clears the ready flag, so content
 * must be prepared again before the next popup.
 */
public class ShareUtils {
	public static final int AUTH_CODE = 101;
	public static final int MODE_DEFAULT = 0;
	public static final int MODE_NONE = 0;
	final UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private final String tag = "ShareUtils";
	private int shareType;
	Activity activity;
	String imageUrl;
	String title;
	String shareText;
	String shareUrl;
	String userName;
	private String sinaContent;
	/**
	 * Has the same value as AUTH_CODE; the two travel on different paths, this one through
	 * ShareCallback.onAction and AUTH_CODE as a Handler message.
	 */
	public static final int GROUP_LOGIN_CODE = 101;
	public static final int FRIEND_LOGIN_CODE = 102;

	/**
	 * whether to share to WeChat through the social SDK
	 */
	boolean useSso;
	/**
	 * share url only
	 */
	public boolean copyLinkOnly;
	/**
	 * share text ready
	 */
	boolean contentReady = false;

	Context context;
	UMQQSsoHandler qqSsoHandler;
	QZoneSsoHandler qZoneSsoHandler;
	WXShareHandler wxHandler;

	View.OnClickListener clickListener = new ShareClickListener(this);
	ShareCallback callback;
	/**
	 * Set when a popup button handled the choice; ShareDismissListener reads it to decide whether
	 * to report onDismissed.
	 */
	boolean clicked = false;

	public ShareUtils(final Activity context) {
		useSso = true;
		sinaContent = "";
		copyLinkOnly = false;
		shareType = MODE_DEFAULT;
		this.activity = context;
		// The Activity is kept for SDK handlers, dialogs and toasts; the application context is
		// used for inflation and the clipboard.
		this.context = context.getApplicationContext();
		initSsoHandlers();
	}

	public void prepareShare(String imageUrl, String title, String shareText,
			String shareUrl, String userName) {
		this.imageUrl = imageUrl;
		this.title = title;
		this.shareText = shareText + " ";
		this.shareUrl = shareUrl;
		this.userName = userName;
		contentReady = true;
		wxHandler.isTimeline = false;
		wxHandler.imageUrl = imageUrl;
		wxHandler.targetUrl = appendShareType(shareUrl, "wx");
	}

	public void setUseSso(boolean useSso) {
		this.useSso = useSso;
	}

	/**
	 * Throws if prepareShare has not run since the last shareWithType call.
	 */
	public void showSharePopup(boolean showGroupLoad) {
		checkContentSet();
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View menuView = layoutInflater.inflate(R.layout.poup_menu_share, null);
		menuView.findViewById(R.id.weixin_share_btn).setOnClickListener(
				clickListener);
		menuView.findViewById(R.id.weixin_circle_share_btn)
				.setOnClickListener(clickListener);
		menuView.findViewById(R.id.qq_share_btn).setOnClickListener(
				clickListener);
		menuView.findViewById(R.id.qzone_share_btn).setOnClickListener(
				clickListener);
		menuView.findViewById(R.id.sina_wb_share_btn).setOnClickListener(
				clickListener);
		menuView.findViewById(R.id.xk_friend_share_btn).setOnClickListener(
				clickListener);
		menuView.findViewById(R.id.share_copy_link_btn).setOnClickListener(
				clickListener);
		// In copy-link mode the copy button keeps its space but is hidden (INVISIBLE, not GONE),
		// and the friend button takes its icon and label; the click listener then copies the link
		// for that button.
		if (copyLinkOnly) {
			Button copyLinkBtn = (Button) menuView
					.findViewById(R.id.share_copy_link_btn);
			copyLinkBtn.setVisibility(View.INVISIBLE);
			Button xiakanBtn = (Button) menuView
					.findViewById(R.id.xk_friend_share_btn);
			Drawable linkDrawable = activity.getResources().getDrawable(
					R.drawable.ic_share_copylink);
			linkDrawable.setBounds(0, 0, linkDrawable.getMinimumWidth(),
					linkDrawable.getMinimumHeight());
			xiakanBtn.setCompoundDrawables(null, linkDrawable, null, null);
			xiakanBtn.setText("复制链接");
		}
		// The group button gets a listener only when shown; otherwise GONE removes it from the
		// layout.
		if (showGroupLoad) {
			menuView.findViewById(R.id.xk_group_share_btn).setOnClickListener(
					clickListener);
		} else {
			menuView.findViewById(R.id.xk_group_share_btn).setVisibility(
					View.GONE);
		}
		menuView.findViewById(R.id.cancle_btn).setOnClickListener(
				clickListener);
		clicked = false;
		ShareDismissListener dlgdissmisslsn = new ShareDismissListener(this);
		PopupHelper.showDialogWithListener(menuView, activity, dlgdissmisslsn,
				-2, true, false);
	}

	/**
	 * No dismiss listener is passed, so onDismissed is never reported for this popup.
	 */
	public void showInvitePopup() {
		checkContentSet();
		shareType = MODE_DEFAULT;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View menuView = layoutInflater.inflate(R.layout.poup_menu_invite, null);
		menuView.findViewById(R.id.share_xk_btn).setOnClickListener(
				clickListener);
		menuView.findViewById(R.id.weixin_share_btn).setOnClickListener(
				clickListener);
		menuView.findViewById(R.id.qq_share_btn).setOnClickListener(
				clickListener);
		menuView.findViewById(R.id.share_copy_link_btn).setOnClickListener(
				clickListener);
		menuView.findViewById(R.id.cancle_btn).setOnClickListener(
				clickListener);
		PopupHelper.showDialogWithListener(menuView, activity, null, -2, true,
				false);
	}

	public void setCallback(ShareCallback callback) {
		this.callback = callback;
	}

	/**
	 * Unchecked exception, so a caller that skips prepareShare fails at once instead of posting
	 * empty content.
	 */
	public void checkContentSet() {
		if (!contentReady) {
			throw new RuntimeException(
					" no share content set..call initShareContent first....");
		}
	}

	/**
	 * The QQ and QZone handlers share one id and key. A custom WeChat handler set to circle mode
	 * is registered alongside the stock one. SDK toasts are closed, so result messages come from
	 * SharePostListener.
	 */
	private void initSsoHandlers() {
		// 添加QQ支持
		qqSsoHandler = new UMQQSsoHandler(activity, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();

		// 添加qzone的支持, 并且和QQ的appid和appkey一致.
		qZoneSsoHandler = new QZoneSsoHandler(activity, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();

		wxHandler = new WXShareHandler(activity, "YOUR_WX_APP_ID",
				"YOUR_WX_APP_SECRET");
		wxHandler.setToCircle(true);
		wxHandler.showCompressToast(false);
		wxHandler.addToSocialSDK();

		// 添加微信平台
		UMWXHandler wxHandlerOld = new UMWXHandler(activity, "YOUR_WX_APP_ID",
				"YOUR_WX_APP_SECRET");
		wxHandlerOld.showCompressToast(false);
		wxHandlerOld.addToSocialSDK();

		shareService.getConfig().closeToast();
	}

	final void shareToWeixinCircle() {
		LogUtil.info(tag, "shareWXCircle");
		shareWithType(new CircleShareContent(), "wx_circle");

		registerShareListener();
		postShare(SHARE_MEDIA.WEIXIN_CIRCLE);
	}

	private void startWxImageShare() {
		new WxImageShareThread(this).start();
	}

	/**
	 * With useSso off, the custom handler shares on a background thread and the content built by
	 * shareWithType is not used.
	 */
	final void shareToWeixin() {
		LogUtil.info(tag, "shareToweixin...start");
		registerShareListener();
		if (useSso) {
			shareWithType(new WeiXinShareContent(), "wx");
			postShare(SHARE_MEDIA.WEIXIN);
		} else {
			new WxShareThread(this).start();
		}
		LogUtil.info(tag, "shareToweixin...end");
	}

	private void registerShareListener() {
		SilentPostListener shareListener = new SilentPostListener(this);
		shareService.registerListener(shareListener);
	}

	/**
	 * No SilentPostListener is registered here; the result reaches only SharePostListener.
	 */
	final void shareToQQ() {
		LogUtil.info(tag, "shareToQQ");
		shareWithType(new QQShareContent(), "qq");
		postShare(SHARE_MEDIA.QQ);
	}

	final void shareToQZone() {
		LogUtil.info(tag, "shareToQZone");
		shareWithType(new QZoneShareContent(), "qzone");
		postShare(SHARE_MEDIA.QZONE);
	}

	public void setSinaContent(String sinaText, String shareUrl) {
		shareUrl = appendShareType(shareUrl, "weibo");
		sinaContent = sinaText + " " + shareUrl;
	}

	final void shareToSina() {
		LogUtil.info(tag, "shareToSina");
		/* share to weibo + link */
		if (sinaContent != null && !"".equals(sinaContent)) {
			WBShareActivity.start(activity, sinaContent);
		} else {
			WBShareActivity.start(activity, shareText);
		}
	}

	private String appendShareType(String urlStr, String type) {
		if (urlStr.contains("?")) {
			urlStr = urlStr + "&type=" + type;
		} else {
			urlStr = urlStr + "?type=" + type;
		}
		return urlStr;
	}

	void shareWithType(BaseShareContent sc, String type) {
		String targetUrl = appendShareType(shareUrl, type);
		if (!type.equals("weibo")) {
			targetUrl += "&user_name=" + URLEncoder.encode(userName);
		}
		String shareContent = shareText.replace(shareUrl, targetUrl);
		// For the circle, the share text also serves as the title.
		if ("wx_circle".equals(type)) {
			fillShareContent(sc, imageUrl, shareContent, shareContent,
					targetUrl);
		} else if ("wx".equals(type)) {
			fillShareContent(sc, imageUrl, title, shareContent, targetUrl);
		} else {
			fillShareContent(sc, imageUrl, title, shareContent, targetUrl);
		}
		contentReady = false;
	}

	/**
	 * Null title, url or content are left unset, and a null image falls back to the launcher icon.
	 * The content then replaces the service's current share media.
	 */
	private void fillShareContent(BaseShareContent sc, String imgUrl,
			String title, String content, String url) {
		if (null != title) {
			sc.setTitle(title);
		}
		if (null != url) {
			sc.setTargetUrl(url);
		}
		if (null != imgUrl) {
			sc.setShareImage(new UMImage(activity, imgUrl));
		} else {
			sc.setShareImage(new UMImage(activity, R.drawable.ic_launcher));
		}

		if (null != content) {
			sc.setShareContent(content);
		}
		shareService.setShareMedia(sc);
	}

	private void postShare(SHARE_MEDIA shareMedia) {
		shareService.postShare(activity, shareMedia,
				new SharePostListener(this));
	}

	public void directShareToSina(String shareContent, String imgUrl,
			String shareUrl) {
		LogUtil.info(tag, "directShareToSina...");
		String targetUrl = appendShareType(shareUrl, "weibo");
		// If the text already holds the link, it is replaced by the tagged one; otherwise the
		// tagged link is appended after a space.
		if (shareContent.contains(shareUrl)) {
			shareContent = shareContent.replace(shareUrl, targetUrl);
		} else {
			shareContent = shareContent + " " + targetUrl;
		}

		shareService.setShareMedia(null);
		shareService.setShareContent(shareContent);
		if (imgUrl != null && !imgUrl.trim().equals("")) {
			UMImage img = new UMImage(activity, imgUrl);
			shareService.setShareMedia(img);
		} else {
			UMImage img = new UMImage(activity, R.drawable.ic_launcher);
			shareService.setShareMedia(img);
		}

		// This runs after the image is set, so the SinaShareContent is the media in place when
		// directShare runs.
		fillShareContent(new SinaShareContent(), imgUrl, targetUrl,
				shareContent, targetUrl);
		shareService.directShare(activity, SHARE_MEDIA.SINA,
				new SinaPostListener(this));
	}

	/**
	 * 
	 * @param handler
	 * @return true if sina authorized
	 */
	public boolean checkSinaAuth(Handler handler) {
		boolean isAuther = OauthHelper.isAuthenticated(activity,
				SHARE_MEDIA.SINA);
		LogUtil.info(tag, "checkSinaAuther...isAuther:" + isAuther);
		if (!isAuther) {
			SinaAuthListener authListener = new SinaAuthListener(this, handler);
			shareService.doOauthVerify(activity, SHARE_MEDIA.SINA,
					authListener);
		}
		return isAuther;
	}

	/**
	 * The ready check runs once, so platforms after the first still post even though each
	 * shareWithType call clears the flag. Sina is skipped without notice when not authorized, and
	 * platforms not listed here are ignored.
	 */
	public void shareToMedia(List<SHARE_MEDIA> media) {
		checkContentSet();
		for (SHARE_MEDIA shareMedia : media) {
			if (shareMedia.equals(SHARE_MEDIA.SINA)) {
				String imgUrl = imageUrl;
				String shaUrl = shareUrl;
				String shaContent = shareText;
				boolean isAuther = OauthHelper.isAuthenticated(activity,
						SHARE_MEDIA.SINA);
				if (isAuther) {
					directShareToSina(shaContent, imgUrl, shaUrl);
				}

			} else if (shareMedia.equals(SHARE_MEDIA.WEIXIN)) {
				shareToWeixin();
			} else if (shareMedia.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
				shareToWeixinCircle();
			} else if (shareMedia.equals(SHARE_MEDIA.QQ)) {
				shareToQQ();
			} else if (shareMedia.equals(SHARE_MEDIA.QZONE)) {
				shareToQZone();
			}
		}
	}

	/**
	 * onAction receives FRIEND_LOGIN_CODE or GROUP_LOGIN_CODE.
	 */
	public interface ShareCallback {
		void onPlatformSelected(SHARE_MEDIA platform);

		void onAction(int action);

		void onDismissed();

		void onCancel();
	}
}
