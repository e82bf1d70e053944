/*
 * Hosts the app's main screen. It has a bottom menu of four tabs (index, group, chat, self) and a
 * camera button, and each tab is a fragment kept in the support FragmentManager under a string tag
 * and shown or hidden inside frags_ll. Every tab change goes through switchPageTo, which finds or
 * creates the tagged fragment, adds it once, shows it, hides the previous tab, records mCurrentTag
 * and restyles the menu. Jump requests arrive as intent extras written by start, are read in
 * onStart or onNewIntent by dealJumpAction, and are routed by checkJump. The activity also
 * registers login, message-count and chat listeners at creation and removes them in onDestroy,
 * runs manager polling only between onResume and onPause, and binds push aliases on background
 * threads.
 */
package com.garridor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridor.activity.fragment.BaseFragment;
import com.garridor.activity.fragment.Chatfragment;
import com.garridor.activity.fragment.GroupFragment;
import com.garridor.activity.fragment.MainPageFragment;
import com.garridor.activity.fragment.UserHomePageFragment;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.DeviceInfoStore;
import com.garridor.app.EventBroadcaster;
import com.garridor.app.XKApplication;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.dto.MsgUnreadInfo;
import com.garridor.manager.ChatMsgManager;
import com.garridor.manager.GroupManager;
import com.garridor.manager.MsgManager;
import com.garridor.manager.UserInfoManager;
import com.garridor.storage.clean.ThirdTokenStore;
import com.garridor.upload.UploadManager2;
import com.garridor.util.EditTextUtil;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;
import com.garridor.video_edit.VideoHelper;
import com.garridor.video_edit.record.VideoRecordActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.List;

public class MainMenuActivity extends BaseFragmentActivity implements NavMenuHost, EventBroadcaster.LoginStateListener, MsgManager.MsgListener {

  static final String TAG = "MainMenuActivity";

  /**
   * Extra key for the jump target; start writes it, dealJumpAction reads it and then overwrites it
   * with an empty string.
   */
  private static final String jumpTargetFragKey = "jumpTargetFragKey";

  private static final String jumpExtraKey = "jumpExtraKey";

  /**
   * The jump_* values are the only targets checkJump acts on; any other value passed to start is
   * ignored.
   */
  public static final String jump_msg_tag = "msg";

  public static final String jump_search_tag = "friend";

  public static final String jump_self_tag = "self";

  public static final String jump_chat_tag = "chat";

  /**
   * Static, so it is shared across instances. dealJumpAction overwrites it only when a non-empty
   * extra arrives, so an earlier value stays otherwise.
   */
  public static String jumpExtra = "";

  /**
   * These tags serve both as FragmentManager tags and as keys for highlighting the menu.
   */
  private static final String tag_p_index = "p_index";

  private static final String tag_p_group = "p_group";

  private static final String tag_p_chat = "p_chat";

  private static final String tag_p_self = "p_self";

  /**
   * Alias types passed to AddAliasThread and RemoveAliasThread together with the alias value.
   */
  private static final String alias_xk_id = "xk_id";

  private static final String alias_dev_id = "dev_id";
  /** The xk_id bound as alias; logout clears the stored user before onLogout runs. */
  private String xkIdAlias;

  Button mIndexBtn;

  Button mGroupBtn;

  Button mChatBtn;

  Button mSelfBtn;

  /**
   * Made visible by onMsgNumChange when the count is positive.
   */
  ImageView mMsgPointIv;

  ImageView mCreateVideoIv;
  ImageView mNewGroupPonitIv;

  TextView mMsgCntTv;


  LinearLayout mContainer;

  ImageRequestManager netFileLoader = null;

  /**
   * Its SSO handler receives the results forwarded from onActivityResult.
   */
  private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

  /**
   * One listener instance is attached in initMenu to the four tab buttons and the camera view.
   */
  View.OnClickListener onclickL = new MainMenuClickListener(this);

  /**
   * Time of the last back press in milliseconds. Starting at 0 means the first press always takes
   * the toast branch, because the current time minus 0 is far above 2000.
   */
  long keyBackSecm = 0;

  /**
   * Null until the first successful switchPageTo. It is used to skip reselecting the current tab
   * and to find the fragment to hide.
   */
  private String mCurrentTag;

  public MainMenuActivity(){
    mStatisticPage = false;
  }

  /**
   * Kept in a field so onDestroy can remove the same instance that initManager registered.
   */
  EventBroadcaster.ChatEventListener chatChangeL=new UnreadCountListener(this);

  /**
   * Passing null to super means the support FragmentManager restores no fragments from a previous
   * instance, so initContntView builds the index tab again.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(null);
    LogUtil.info(TAG, String.format("MainMenuActivity.onCreate.. "));
    setContentView(R.layout.activity_main);

    netFileLoader = XKApplication.getApp().getProcessWork().getImageRequestManager();

    mContainer = (LinearLayout) findViewById(R.id.frags_ll);

    // initMenu must run before initContntView, because switchPageTo calls setSelectMenuItem, which
    // uses the buttons found here.
    initMenu();

    initContntView();

    XKApplication.getApp().dealForceUpdate();

    // 开启umengpush 的推送服务
    PushAgent.getInstance(this).enable();
    String deviceToken = UmengRegistrar.getRegistrationId(this);

    // --- bind alias ----------
    addAlias(alias_dev_id, DeviceInfoStore.getInstance().getLanucheId());
    xkIdAlias = String.valueOf(CurrentUserStore.getInstance().getCurrUinfo().getXk_id());
    LogUtil.info(TAG, "umeng..device_token:" + deviceToken);

    initManager();
  }

  /**
   * The message listener is added before refreshMsgNum, so the count that refresh produces can
   * reach onMsgNumChange.
   */
  private void initManager() {
    EventBroadcaster.getInstance().addLoginListener(this);
    refreshUserInfo();
    MsgManager.getInstance().addListener(this);
    MsgManager.getInstance().refreshMsgNum();
    EventBroadcaster.getInstance().addChatListener(chatChangeL);
  }

  private void lockDrag() {
  }

  private void unlockDrag() {
  }

  private void initMenu() {
    mIndexBtn = (Button) findViewById(R.id.p_index_btn);
    mGroupBtn = (Button) findViewById(R.id.p_group_btn);
    mChatBtn = (Button) findViewById(R.id.p_chat_btn);
    mSelfBtn = (Button) findViewById(R.id.p_self_btn);
    mCreateVideoIv = (ImageView)findViewById(R.id.p_camera_iv);
    mMsgCntTv = (TextView) findViewById(R.id.chat_num_tv);

    mMsgPointIv = (ImageView) findViewById(R.id.chat_red_point_iv);

    mIndexBtn.setOnClickListener(onclickL);
    mGroupBtn.setOnClickListener(onclickL);
    mChatBtn.setOnClickListener(onclickL);
    mSelfBtn.setOnClickListener(onclickL);
    mCreateVideoIv.setOnClickListener(onclickL);

  }

  /**
   * When video is disabled, the recorder opens without a login check and no event is reported.
   * Otherwise it opens only if checkLoginState returns true.
   */
  final void onCameraClick() {
    if(VideoHelper.isDisabled()) {
      titleCameraBtnClick();
    } else if(XKApplication.getApp().checkLoginState(this)) {
        titleCameraBtnClick();
      EventReporter.reportEvent(this, "mainpage_shoot_click");
    }
  }

  private void titleCameraBtnClick() {
    LogUtil.info(TAG, "[titleCameraBtnClick]...start.");
    Intent intent = new Intent();
    intent.setClassName(this, VideoRecordActivity.class.getName());
    startActivity(intent);
    LogUtil.info(TAG, "[titleCameraBtnClick]...end.");
  }

  /**
   * A non-zero id means a user is logged in; getCurrUinfo is called for its effect and its result
   * is discarded. Id 0 takes the lockDrag branch.
   */
  private void refreshUserInfo() {
    if (CurrentUserStore.getInstance().getCurrUserId() != 0) {
      CurrentUserStore.getInstance().getCurrUinfo();
    } else {
      lockDrag();
    }
  }

  /**
   * When the application's pending fragment index is 0, the index tab is shown and the pending
   * jump is reset. Any other value hands the current intent's extras to dealJumpAction.
   */
  @Override protected void onStart() {
    super.onStart();
    LogUtil.info(TAG, "[onStart]...start.");
    XKApplication.getApp().setMainMenuAct(this);

    int targetFrag = XKApplication.getFragMentIndex();
    LogUtil.info(TAG, "[onStart]...start.targetFrag:" + targetFrag);

    if (targetFrag == 0) {
      toMainFrag();
      XKApplication.reSetPreJumpFragment();
    } else {
      dealJumpAction(getIntent());
    }
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    LogUtil.info(TAG, "onNewIntent....");
    dealJumpAction(intent);
  }

  /**
   * Nothing happens when the intent has no extras or no user is logged in (id 0), and empty
   * strings count as absent. After the jump, both extras are written back as "" and the intent is
   * stored with setIntent. A later onStart on the same intent then reads "", passes a null tag,
   * and checkJump does nothing.
   */
  private void dealJumpAction(Intent intent) {
    Bundle bundle = intent.getExtras();
    if (bundle == null) {
      LogUtil.info(TAG, "bundle is null...");
    } else {
      if (CurrentUserStore.getInstance().getCurrUserId() != 0) {
        String t_t_buz = bundle.getString(jumpTargetFragKey);
        String t_buz_extra = bundle.getString(jumpExtraKey);
        LogUtil.info(TAG, "onStart...jump...t_frag:" + t_t_buz + ",t_extra:" + t_buz_extra);

        String buzTag = null;
        if (t_t_buz != null && !t_t_buz.equals("")) {
          buzTag = new String(t_t_buz);
        }
        if (t_buz_extra != null && !t_buz_extra.equals("")) {
          jumpExtra = new String(t_buz_extra);
        }
        checkJump(buzTag, jumpExtra);
        intent.putExtra(jumpTargetFragKey, "");
        intent.putExtra(jumpExtraKey, "");
        setIntent(intent);
      }
    }

  }


  /**
   * With a null or unknown tag this does nothing. For a logged-in user, chat and self switch tabs,
   * while msg and search start other screens and leave the tab unchanged. Without a login, any of
   * the four tags falls back to the index tab.
   */
  private void checkJump(String t_t_buz, String t_buz_extra) {
    LogUtil.info(TAG, "checkJump...targetFrag:" + t_t_buz + ",mjumpExtra:" + t_buz_extra);

    jumpExtra = t_buz_extra;

    if (t_t_buz != null && (t_t_buz.equals(jump_msg_tag) || t_t_buz.equals(jump_search_tag) || t_t_buz.equals(jump_self_tag)
        || t_t_buz.equals(jump_chat_tag))) {

      if (XKApplication.getApp().ifInLogin()) {
        if (t_t_buz.equals(jump_chat_tag)) {
          switchPageTo(tag_p_chat);
          setSelectMenuItem(tag_p_chat);
        } else {
          if (t_t_buz.equals(jump_msg_tag)) {
            MsgPageActivity.start();
          } else {
            if (t_t_buz.equals(jump_search_tag)) {
              SearchActivity.start(0);
            } else {
              if (t_t_buz.equals(jump_self_tag)) {
                switchPageTo(tag_p_self);
                setSelectMenuItem(tag_p_self);
              }
            }
          }
        }
      } else {
        switchPageTo(tag_p_index);
        setSelectMenuItem(tag_p_index);
      }
    }
  }

  /**
   * Null arguments are simply omitted from the intent. FLAG_ACTIVITY_NEW_TASK lets callers pass a
   * non-Activity context.
   */
  public static final void start(Context context, String targetFrag, String extraParm) {
    Intent intent = new Intent();
    intent.setClass(context, MainMenuActivity.class);
    if (targetFrag != null) {
      intent.putExtra(jumpTargetFragKey, targetFrag);
    }
    if (extraParm != null) {
      intent.putExtra(jumpExtraKey, extraParm);
    }
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  public static final void start(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, MainMenuActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override public void onPause() {
    super.onPause();
    // The message timer, chat and group polling run only while this screen is in the foreground.
    MsgManager.getInstance().stopTimer();
    ChatMsgManager.getInstance().stopPolling();
    GroupManager.getInstance().stopPolling();
  }

  @Override public void onResume() {
    super.onResume();
    MsgManager.getInstance().startTimer();
    ChatMsgManager.getInstance().startPolling();
    GroupManager.getInstance().startPolling();
  }

  /**
   * The index fragment is created, if missing, inside switchPageTo through createFragment.
   */
  private void toMainFrag() {
    LogUtil.info(TAG, "[onClickMainFrag]...start.");
    BaseFragment mainPageFrag = getFragmentByTag(tag_p_index);
    if (mainPageFrag == null) {
      mainPageFrag = new MainPageFragment();
      LogUtil.info(TAG, " new fragment:" + mainPageFrag);
    }
    switchPageTo(tag_p_index);
  }

  /**
   * The class is resolved by its fully qualified name in the application context, and the bundle
   * is optional.
   */
  public void startActFunc(String classFullPath, Bundle bundle) {
    LogUtil.info(TAG, "startActFun...classFullPath:" + classFullPath + ",bundle:" + bundle);
    Intent intent = new Intent();
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    intent.setClassName(getApplicationContext(), classFullPath);
    startActivity(intent);
  }

  /**
   * Resets all four tabs to grey text and inactive icons, then highlights only the tab matching
   * the tag. An unknown or null tag leaves every tab inactive.
   */
  private void setSelectMenuItem(String tag) {
    mIndexBtn.setTextColor(getResources().getColor(R.color.font_hui_89));
    mGroupBtn.setTextColor(getResources().getColor(R.color.font_hui_89));
    mChatBtn.setTextColor(getResources().getColor(R.color.font_hui_89));
    mSelfBtn.setTextColor(getResources().getColor(R.color.font_hui_89));

    EditTextUtil.setCompoundDrawable(mIndexBtn, 2, R.drawable.menu_index);
    EditTextUtil.setCompoundDrawable(mGroupBtn, 2, R.drawable.menu_group);
    EditTextUtil.setCompoundDrawable(mChatBtn, 2, R.drawable.menu_chat);
    EditTextUtil.setCompoundDrawable(mSelfBtn, 2, R.drawable.menu_self);

    if (tag_p_index.equals(tag)) {
      mIndexBtn.setTextColor(getResources().getColor(R.color.xk_green));
      EditTextUtil.setCompoundDrawable(mIndexBtn, 2, R.drawable.menu_index_active);
    } else if(tag_p_group.equals(tag)) {
      mGroupBtn.setTextColor(getResources().getColor(R.color.xk_green));
      EditTextUtil.setCompoundDrawable(mGroupBtn, 2, R.drawable.menu_group_active);
    } else if (tag_p_chat.equals(tag)) {
      mChatBtn.setTextColor(getResources().getColor(R.color.xk_green));
      EditTextUtil.setCompoundDrawable(mChatBtn, 2, R.drawable.menu_chat_active);
    } else if (tag_p_self.equals(tag)) {
      mSelfBtn.setTextColor(getResources().getColor(R.color.xk_green));
      EditTextUtil.setCompoundDrawable(mSelfBtn, 2, R.drawable.menu_self_active);
    }
  }

  /**
   * Chat and self need checkLoginState to pass; when it fails this returns null, and switchPageTo
   * then aborts without changing the tab.
   */
  private BaseFragment createFragment(String tag) {
    LogUtil.info(TAG, "createFragment...tag:" + tag);
    BaseFragment result = null;
    if (tag_p_index.equals(tag)) {
      result   = new MainPageFragment();
    } else if (tag_p_group.equals(tag)) {
      result   = new GroupFragment();
    } else if (tag_p_chat.equals(tag)) {
      if (XKApplication.getApp().checkLoginState(this)) {
        result   = new Chatfragment();
      }
    } else if (tag_p_self.equals(tag)) {
      if (XKApplication.getApp().checkLoginState(this)) {
        result   = UserHomePageFragment.newInstance(CurrentUserStore.getInstance().getCurrUserId(), 0);
      }
    }
    return result;
  }

  /**
   * Example: the current tab is p_index and a logged-in user asks for p_chat. No fragment is
   * tagged p_chat, so a Chatfragment is created and added under that tag, then shown while p_index
   * is hidden, and mCurrentTag becomes p_chat. If creation returns null, mCurrentTag and the menu
   * stay as they were.
   */
  final void switchPageTo(String tag) {
    LogUtil.info(TAG, "switchPageTo...tag:" + tag);
    if (mCurrentTag != null && mCurrentTag.equals(tag)){
      return;
    }

    BaseFragment frag = getFragmentByTag(tag);
    if(frag == null) {
      frag = createFragment(tag);
      if(frag == null) {
        return;
      }
    }

    // The add runs in its own transaction, so a fragment is added once and later visits only show
    // or hide it.
    if (!frag.isAdded()) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(R.id.frags_ll, frag, tag);
      transaction.commit();
    }

    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.show(frag);
    if(mCurrentTag != null) {
      transaction.hide(getFragmentByTag(mCurrentTag));
    }
    // commitAllowingStateLoss lets the switch go through even after state has been saved, as can
    // happen during logout callbacks.
    transaction.commitAllowingStateLoss();

    mCurrentTag = tag;
    frag.onSwitchTo();
    setSelectMenuItem(mCurrentTag);
  }

  /**
   * Removes every fragment the manager holds in one transaction, then pops the back stack until it
   * is empty.
   */
  private void clearFragments() {
    FragmentManager fm = getSupportFragmentManager();
    List<Fragment> lstFrags = fm.getFragments();
    if(lstFrags != null && lstFrags.size() > 0) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      for (Fragment item : lstFrags) {
        transaction.remove(item);
      }
      transaction.commit();
    }

    while (fm.getBackStackEntryCount() > 0) {
      fm.popBackStackImmediate();
    }
  }

  private BaseFragment getFragmentByTag(String tag) {
    return (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
  }

  /**
   * Does nothing when no fragment carries the tag.
   */
  private void removeFragByTag(String tag) {
    FragmentManager fm = getSupportFragmentManager();
    BaseFragment frag = (BaseFragment) fm.findFragmentByTag(tag);
    if (frag != null) {
      FragmentTransaction transaction = fm.beginTransaction();
      transaction.remove(frag);
      transaction.commitAllowingStateLoss();
    }
  }

  public void initContntView() {
        switchPageTo(tag_p_index);
        setSelectMenuItem(tag_p_index);
  }

  /**
   * Back must be pressed twice within 2000 ms to exit. A press at 10000 ms shows the toast ("press
   * back again to exit") and stores 10000; a press at 11500 gives 1500 < 2000, so the upload state
   * is reported and the activity finishes. A press at 12500 instead would give 2500, show the
   * toast again and restart the window. Other keys go to super.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    LogUtil.info(TAG, "onKeyDown: keyCode -- " + keyCode);
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK: {
        LogUtil.info(TAG, "KeyEvent.KEYCODE_BACK");
        long mCurrentSecm = System.currentTimeMillis();
        if (mCurrentSecm - keyBackSecm < 2000) {
          EventReporter.reportEventKeyValues(getContext(), "d_exit_app"
              , "upload_state", String.valueOf(UploadManager2.getInstance().state));
          finish();
        } else {
          XKApplication.toastMsg("再按一次返回键退出");
          keyBackSecm = mCurrentSecm;
        }
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override public void showNavMenu() {
    LogUtil.info(TAG, "showNavMenu...");
  }

  @Override public Context getContext() {
    return this;
  }

  @Override public void onUserInfoChange() {
    refreshUserInfo();
  }

  /**
   * Removes the same listener instances registered in initManager. Chat and group polling are
   * stopped here as well as in onPause.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    EventBroadcaster.getInstance().removeLoginListener(this);
    MsgManager.getInstance().removeListener(this);
    EventBroadcaster.getInstance().removeChatListener(chatChangeL);
    VideoHelper.cleanTempFiles();
    ChatMsgManager.getInstance().stopPolling();
    GroupManager.getInstance().stopPolling();
  }

  /**
   * Reads xk_id after login so the new user's id is bound and remembered for the next logout.
   */
  @Override public void onLogin() {
    LogUtil.info(TAG, "onLogin");
    xkIdAlias = String.valueOf(CurrentUserStore.getInstance().getCurrUinfo().getXk_id());
    addAlias(alias_xk_id, xkIdAlias);
    unlockDrag();
    refreshUserInfo();
  }

  private void addAlias(String alias_type, String alias) {
    new AddAliasThread(this, alias_type, alias).start();
  }

  private void removeAlias(String alias_type, String alias) {
    new RemoveAliasThread(this, alias_type, alias).start();
  }

  /**
   * The user id is read for the first alias removal before clearAllUserSetting clears the stored
   * user. The tab switches to index before the chat and self fragments are removed, so neither of
   * them is the visible tab when it goes.
   */
  @Override public void onLogout() {
    LogUtil.info(TAG, "[onLogout]...start.");
    lockDrag();

    removeAlias(alias_xk_id, String.valueOf(CurrentUserStore.getInstance().getCurrUserId()));
    CurrentUserStore.getInstance().clearAllUserSetting();
    ThirdTokenStore.clearToken(getApplicationContext());
    XKApplication.getApp().getProcessWork().getLocalStore().clear();

    removeAlias(alias_xk_id, xkIdAlias);

    switchPageTo(tag_p_index);
    removeFragByTag(tag_p_chat);
    removeFragByTag(tag_p_self);

    UserInfoManager.getInstance().onLogout();
    switchPageTo(tag_p_index);
  }

  /**
   * INVISIBLE hides the red point but keeps its layout space.
   */
  @Override public void onMsgNumChange(int msgNum) {
    LogUtil.info(TAG, "onMsgNumChange...num:" + msgNum);
    if(msgNum > 0) {
      mMsgPointIv.setVisibility(View.VISIBLE);
    } else {
      mMsgPointIv.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * The social SSO handler is looked up by request code; when it returns null the result is left
   * to super alone.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    LogUtil.info(TAG, "[onActivityResult]...requestCode:" + requestCode + ",resultCode:" + resultCode);
    UMSsoHandler ssoHandler =  mController.getConfig().getSsoHandler(requestCode);
    if (ssoHandler != null ){
      ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }
  }

  /**
   * The unread numbers across all folders are summed, but the total is only logged; the red point
   * follows onMsgNumChange.
   */
  @Override
  public void onMsgFolderChanged(List<MsgUnreadInfo> folders) {
    int num = 0;
    for (MsgUnreadInfo info : folders) {
      num+=info.getUnread_num();
    }
    LogUtil.info(TAG, "onMsgFolderChanged set num..." + num);
  }

}
