/*
 * Shows one video's detail header: the player with its cover preview, the author row, counts, the
 * egg and follow buttons, the tail list and the egg member avatars. After inflation,
 * onFinishInflate looks up the child views and registers this view with the tail and video-info
 * singletons. init must then be called to fill the views, ask for the liked and followed state,
 * and start playback. Playback is gated by canPlay, which combines mActive, mCanSee and mSharing,
 * and each setter for them re-checks the gate. Egg and follow state arrive through onEgg and
 * onFollow, and touches forwarded to onTouchDown and onTouchUp trigger the swipe egg.
 */
package com.garridor.detail;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.activity.UserHomePageArc;
import com.garridor.activity.UserListActivity;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.XKApplication;
import com.garridor.config.AppConstants;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.VideoInfoDto;
import com.garridor.manager.SpecialAccountChecker;
import com.garridor.manager.VideoInfoManager;
import com.garridor.tail.TailActivity;
import com.garridor.tail.TailManager;
import com.garridor.tail.TailThumbList;
import com.garridor.util.AtTextHelper;
import com.garridor.util.CommonUtils;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;
import com.garridor.util.PopupHelper;
import com.garridor.util.ShareUtils;
import com.garridor.video_edit.album.AlbumUtils;
import com.garridor.view.CircleImageView;
import com.media.xplayer.XPlayerView;

import java.util.List;

/**
 * 视频详情页头部
 */
public class VideoDetailHead extends LinearLayout implements View.OnClickListener, VideoInfoManager.EggFollowListener, DetailPlayerContainer.OnFlingListener, TailThumbList.SaveVideoCallback, TailManager.TailListener, XPlayerView.XKPlayerObserver {
    private static final String TAG = "VideoDetailHead";
    /**
     * 用来显示金蛋的ImageView
     */
    ImageView mEgg;

    /**
     * Host activity set by init and used for event reports, sharing and avatar views; it stays
     * null until init runs.
     */
    Activity act;

    /**
     * Holds the child views found in initCtrl; fields such as nameText and forwardCountText are
     * null-checked before use, so a layout may leave them out.
     */
    class DetailViews{
        View progressBar;//进度条
        CircleImageView headImage;//作者头像
        ImageView vipImage;
        TextView descText;//描述
        TextView nameText;
        TextView eggCountText;
        TextView commentCountText;
        TextView forwardCountText;
        ImageView commentArrowImage;
        ImageView forwardArrowImage;
        LinearLayout eggMemberLayout;//砸蛋的人
        TextView eggCountLabel;
        Button eggButton;//金蛋按钮
        Button shareButton;//分享按钮
        View followButton;//关注按钮
        TextView playNumText;//播放次数
        TextView uploadTimeText;//视频上传日期
    }

    /**
     * Built in initCtrl, so any use before onFinishInflate would fail.
     */
    DetailViews mInfor;

    /**
     * Lets the owner accept or refuse a tab switch; onClick moves the arrow and colors only when
     * the count is above zero and canShowTab returns true.
     */
    public static interface TabClickListener{
        /**
         * Passed to canShowTab for a click on the comment count; FORWARD_TAB is passed for a click
         * on the forward count.
         */
        public static int COMMENT_TAB = 1;
        public static int FORWARD_TAB = 2;

        boolean canShowTab(int which);
    }

    /**
     * Optional in the layout; every use checks it for null.
     */
    private TailThumbList mTailList;

    /**
     * Sends download and playback events back to this view, which it takes as its observer in
     * initCtrl.
     */
    private XPlayerView mPlayer;
    /**
     * 预览图
     */
    private ImageView mImageView;
    /**
     * 要播放的视频信息
     */
    VideoInfoDto mVideoInfo;
    /**
     * 发评论按钮
     */
    private Button mButtonComment;
    /**
     * 用户信息区域
     */
    private View mUserArea;
    /**
     * 按钮操作栏
     */
    private View mOpBar;
    /**
     * 是否为自己的视频
     */
    private boolean mIsself = false;
    /**
     * One of the three playback gates read by canPlay, toggled through setCanSee.
     */
    private boolean mCanSee = true;
    /**
     * Playback gate toggled through setActive; invilidActive clears it without touching the
     * player.
     */
    private boolean mActive = true;

    /**
     * Hosts the player and the cover preview; initData sizes it from the video's width and height.
     */
    private DetailPlayerContainer mContainer;
    /**
     * 遮罩
     */
    private ImageView mMask1;
    private View mMask2;

    /**
     * Together with mFollowImage this selects the text-and-icon follow style; when either view is
     * missing, the follow view is handled as a Button with a left drawable.
     */
    private TextView mTextFollow;
    private ImageView mFollowImage;

    /**
     * Read only inside initData, so setAutoPlay has an effect only when it is called before init.
     */
    private boolean mAutoPlay = true;

    /**
     * Shown in place of the tail list whenever initTailList hides that list.
     */
    private View mDivideBar;

    /**
     * Null until setOnViewClk is called; while it is null, the count clicks do nothing.
     */
    TabClickListener onViewClk;

    //是否处于分享状态
    private boolean mSharing = false;

    /**
     * Only the XML inflation constructor exists; child lookup and listener registration happen in
     * onFinishInflate.
     */
    public VideoDetailHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Cleared on detach, so a comment tap after detaching reaches no one.
     */
    private CommentButtonListener mListener;

    public void setListener(CommentButtonListener listener) {
        mListener = listener;
    }

    /**
     * Call this after inflation with a non-null video, because initData reads the views from
     * initCtrl and the video's fields directly.
     */
    public void init(VideoInfoDto video, Activity act) {
        mVideoInfo = video;
        this.act = act;
        initData();
    }

    /**
     * The listener registrations here are matched by removals in onDetachedFromWindow; without
     * those removals the singletons would keep calling a detached view.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initCtrl();
        TailManager.getInstance().addListener(this);
        VideoInfoManager.getInstance().addEggFollowListener(this);
    }

    private void initCtrl() {
        mContainer = (DetailPlayerContainer) findViewById(R.id.container);
        mInfor = new DetailViews();
        mPlayer = (XPlayerView) findViewById(R.id.player);
        mInfor.eggButton = (Button) findViewById(R.id.video_add_egg_btn);
        mInfor.shareButton = (Button) findViewById(R.id.detail_video_share_btn);
        mInfor.followButton = findViewById(R.id.button_follow);
        mImageView = (ImageView) findViewById(R.id.preview);
        mInfor.headImage = (CircleImageView) findViewById(R.id.video_creater_head_iv);
        mInfor.vipImage = (ImageView) findViewById(R.id.vip_iv);
        mInfor.descText = (TextView) findViewById(R.id.video_desc_tv);
        mInfor.nameText = (TextView) findViewById(R.id.text_name);
        // The name view is optional; initData merges the name into the description when it is
        // absent.
        if(mInfor.nameText != null){
            mInfor.nameText.setOnClickListener(this);
        }
        mInfor.commentCountText = (TextView) findViewById(R.id.video_comm_cnt_tv);
        mInfor.eggCountText = (TextView) findViewById(R.id.video_kick_eggs_cnt);
        mInfor.forwardCountText = (TextView) findViewById(R.id.video_forward_cnt_tv);
        mInfor.progressBar = findViewById(R.id.video_play_progress_bar);
        mInfor.playNumText = (TextView) findViewById(R.id.text_play_num);
        mInfor.uploadTimeText = (TextView) findViewById(R.id.text_upload_time);

        // These two count views are required, since they are used without a null check.
        mInfor.eggCountText.setOnClickListener(this);
        mInfor.commentCountText.setOnClickListener(this);
        mEgg = (ImageView) findViewById(R.id.egg);
        mInfor.eggMemberLayout = (LinearLayout) findViewById(R.id.egg_member_ll);
        mInfor.eggCountLabel = (TextView) findViewById(R.id.egg_cnt_tv);
        mInfor.commentArrowImage = (ImageView) findViewById(R.id.comm_up_trigle_iv);
        mInfor.forwardArrowImage = (ImageView) findViewById(R.id.fg_up_trigle_iv);
        // The forward arrow starts hidden and appears only after an accepted click on the forward
        // count.
        mInfor.forwardArrowImage.setVisibility(View.INVISIBLE);

        mInfor.eggButton.setOnClickListener(this);
        mInfor.shareButton.setOnClickListener(this);
        mInfor.followButton.setOnClickListener(this);
        mInfor.headImage.setOnClickListener(this);
        mInfor.eggMemberLayout.setOnClickListener(this);
        // Passes this view to a layout listener on the egg member row, whose measured width
        // getAvilableMemberCnt needs before it can place any avatars.
        mInfor.eggMemberLayout.getViewTreeObserver().addOnGlobalLayoutListener(new VideoHeadLayoutListener(this));

        if(mInfor.forwardCountText != null){
            mInfor.forwardCountText.setOnClickListener(this);
        }

        mUserArea = findViewById(R.id.user_area);
        mOpBar = findViewById(R.id.op_bar);
        mButtonComment = (Button) findViewById(R.id.button_comment);
        mButtonComment.setOnClickListener(this);
        mMask1 = (ImageView) findViewById(R.id.mask1);
        mMask2 = findViewById(R.id.mask2);
        mTextFollow = (TextView) findViewById(R.id.text_follow);
        mFollowImage = (ImageView) findViewById(R.id.image_follow);
        mTailList = (TailThumbList) this.findViewById(R.id.tail_thumb_list);
        mTailHostName = (TextView) findViewById(R.id.tail_host_name);
        if (mTailHostName != null) {
            mTailHostName.setOnClickListener(this);
        }
        mTailHostBar = findViewById(R.id.tail_host_bar);
        mDivideBar = findViewById(R.id.divide_bar);

        // Player events return through the observer methods below, such as onPlayStart, onPlayLoop
        // and onDownloadProgress.
        mPlayer.setObserver(this);
        if (mTailList != null) {
            mTailList.setObserver(this);
        }
    }

    /**
     * Hands the text to AtTextHelper, which sets it on the view; the two log lines only mark the
     * start and end of that call.
     */
    private void setTextViewClickAble(String content,TextView view){
        LogUtil.info(TAG, "setTextViewClickAble...start.");
        AtTextHelper textHelper = new AtTextHelper();
        textHelper.setAtText(getContext(), view, content);
        LogUtil.info(TAG, "setTextViewClickAble...end.");
    }

    /**
     * Fills every view from mVideoInfo, asks for the egg and follow state, may autoplay, and
     * finally sets up the tail list.
     */
    private void initData() {
        /*
         * 根据视频的宽高设置播放器的宽高
		 */
        mContainer.setVideoSize(mVideoInfo.getWidth(), mVideoInfo.getHeight());
        String desc;
        // length() is called on this value below, so getDetail must not return null.
        String videoDesc = mVideoInfo.getDetail();
        // With a separate name view, the description is hidden when empty; without one, the name
        // is prefixed, so name "Lee" and detail "hi" give "Lee: hi", and an empty detail gives
        // just "Lee".
        if(mInfor.nameText != null){
            mInfor.nameText.setText(mVideoInfo.getCreate_name());
            if(0 == videoDesc.length()){
                mInfor.descText.setVisibility(GONE);
            }else {
                mInfor.descText.setVisibility(VISIBLE);
                setTextViewClickAble(videoDesc, mInfor.descText);
            }
        }else {
            mInfor.descText.setVisibility(VISIBLE);
            if(0 == videoDesc.length()){
                desc = mVideoInfo.getCreate_name();
            }else {
                desc = mVideoInfo.getCreate_name()+ ": " +videoDesc;
            }
            setTextViewClickAble(desc, mInfor.descText);
        }

        if(mInfor.commentCountText != null){
            mInfor.commentCountText.setText("评论 "+String.valueOf(mVideoInfo.getComment_num()));
        }
        mInfor.eggCountText.setText("砸蛋 "+String.valueOf(mVideoInfo.getLiked_num()));
        // Zero eggs shows the count in gray; any other count shows it in green.
        if(mVideoInfo.getLiked_num()== 0){
            mInfor.eggCountText.setTextColor(getResources().getColor(R.color.font_hui_56));
        }else {
            mInfor.eggCountText.setTextColor(getResources().getColor(R.color.xk_green));
        }
        // The label uses formatCount, while eggCountText shows the raw number.
        mInfor.eggCountLabel.setText("砸蛋 "+CommonUtils.formatCount(mVideoInfo.getLiked_num()));
        if(mInfor.playNumText != null){
            String playText = CommonUtils.formatCount(mVideoInfo.getPlay_num()) + "播放";
            // Special accounts also see the video's level and score after the play count.
            boolean isSpecial = SpecialAccountChecker.isSpecialUser();
            if(isSpecial) {
                long score = mVideoInfo.getScore();
                long level = mVideoInfo.getLevel();
                // Clamped so the index stays inside the five-entry levels array; a level of 7
                // shows as "D".
                if (level > 4) {
                    level = 4;
                }
                String[] levels = {"无", "A", "B", "C", "D"};
                // For example, level 2 and score 85 append four spaces and then "B 85".
                playText += String.format("    %s %d", levels[(int) level], score);
            }

            mInfor.playNumText.setText(playText);
        }
        if(mInfor.forwardCountText != null){
            mInfor.forwardCountText.setText("转发 "+ String.valueOf(mVideoInfo.getQuoted_num()));
        }
        mInfor.uploadTimeText.setText(CommonUtils.formatRelativeTime(mVideoInfo.getCreate_time()));
        long cur_uid = CurrentUserStore.getInstance().getCurrUserId();
        // A zero current user id never counts as self, even if the creator id is also zero.
        if (cur_uid != 0 && cur_uid == mVideoInfo.getCreate_id()) {
            mIsself = true;
        }
        XKApplication.getApp().getProcessWork().getImageRequestManager().displayImage(mVideoInfo.getHead_url(), mInfor.headImage, R.drawable.defaut_head, R.drawable.defaut_head);
        XKApplication.getApp().getProcessWork().getImageRequestManager().displayImage(mVideoInfo.getCover_url(), mImageView, 0, 0);
        // The mask shows the same cover image as the preview.
        XKApplication.getApp().getProcessWork().getImageRequestManager().displayImage(mVideoInfo.getCover_url(), mMask1, 0, 0);
        // onEgg and onFollow are the listener callbacks that update mEgged and mFollowed for this
        // video and creator.
        VideoInfoManager.getInstance().requestIfLiked(mVideoInfo.getVideo_id());
        VideoInfoManager.getInstance().requestIfFollowed(mVideoInfo.getCreate_id());
        // Draws the current flags, which are both false on a fresh view, until those callbacks
        // arrive.
        refreshEggAndFollowButtonUI();
        mInfor.progressBar.setVisibility(INVISIBLE);
        if (mAutoPlay && canPlay()) {
            tryPlay();
        }
        // Any positive if_verify value shows the badge.
        if(mVideoInfo.getIf_verify() > 0){
            mInfor.vipImage.setVisibility(VISIBLE);
        }else {
            mInfor.vipImage.setVisibility(GONE);
        }
        initTailList();
    }

    /**
     * refreshEggAndFollowButtonUI uses the normal image when mEgged is true and the hover image
     * when it is false; setEggRes swaps both.
     */
    private int egg_res_normal = R.drawable.detail_egg_normal;
    private int egg_res_hover = R.drawable.detail_egg_hover;

    /**
     * Takes effect at the next refreshEggAndFollowButtonUI call, not immediately.
     */
    public void setEggRes(int res_normal, int res_hover) {
        egg_res_normal = res_normal;
        egg_res_hover = res_hover;
    }

    /**
     * 刷新砸蛋和关注按钮的状态
     */
    protected void refreshEggAndFollowButtonUI() {
        if (mEgged) {
            mInfor.eggButton.setBackgroundResource(egg_res_normal);
        } else {
            mInfor.eggButton.setBackgroundResource(egg_res_hover);
        }
        // The user's own video is drawn in the followed state, and onClickFollow ignores taps on
        // it.
        if (mFollowed || mIsself) {
            if (mFollowImage != null && mTextFollow != null) {
                mFollowImage.setVisibility(View.GONE);
                mTextFollow.setText("已关注");
                mTextFollow.setTextColor(0xffbebebe);
                // The followed style removes the background that the unfollowed branch sets.
                mInfor.followButton.setBackgroundDrawable(null);
            } else {
                if (mInfor.followButton instanceof Button) {
                    ((Button) mInfor.followButton).setText("已关注");
                    // Each icon is decoded once and cached in its field; setBounds is required
                    // because setCompoundDrawables draws a drawable only within the bounds it has
                    // been given.
                    if (mFollowedDrawable == null) {
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.tail_followed);
                        mFollowedDrawable = new BitmapDrawable(icon);
                        mFollowedDrawable.setBounds(0, 0, icon.getWidth(), icon.getHeight());
                    }
                    ((Button) mInfor.followButton).setCompoundDrawables(mFollowedDrawable, null, null, null);
                }
            }
        } else {
            if (mFollowImage != null && mTextFollow != null) {
                mFollowImage.setVisibility(View.VISIBLE);
                mFollowImage.setImageResource(R.drawable.detail_follow_hover);
                mTextFollow.setText("关注");
                mTextFollow.setTextColor(getContext().getResources().getColor(R.color.xk_green));
                mInfor.followButton.setBackgroundResource(R.drawable.bg_follow_hover);
            } else {
                if (mInfor.followButton instanceof Button) {
                    ((Button) mInfor.followButton).setText("关注");
                    if (mFollowDrawable == null) {
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.tail_follow);
                        mFollowDrawable = new BitmapDrawable(icon);
                        mFollowDrawable.setBounds(0, 0, icon.getWidth(), icon.getHeight());
                    }
                    ((Button) mInfor.followButton).setCompoundDrawables(mFollowDrawable, null, null, null);
                }
            }
        }
        // Re-enables the clicks that onClick disables, so a state callback unlocks the buttons
        // before the one-second enabler runs.
        mInfor.eggButton.setClickable(true);
        mInfor.followButton.setClickable(true);
    }

    /**
     * Called from onPlayStart and onPlayLoop, so every loop of the video is counted and reported
     * again.
     */
    private void commitPlayCnt() {
        LogUtil.info(TAG, "[commitPlayCnt]...start.");
        XKApplication.getApp().getProcessWork().commitPlayCount(mHandler, mVideoInfo.getVideo_id());
        EventReporter.reportEvent(act, "videodetail_video_play");
    }

    @Override
    public void onClick(View v) {
        LogUtil.info(TAG, "[onClick]...start");
        switch (v.getId()) {
            case R.id.button_comment:
                EventReporter.reportEvent(act, "videodetail_comment_btn_click");
                if (mListener != null) {
                    mListener.onCommentButtonClick();
                }
                break;
            case R.id.video_add_egg_btn:
                LogUtil.info(TAG, "click egg");
                // Blocks repeated taps until the enabler posted on mHandler runs 1000 ms later, or
                // until a refresh re-enables the button.
                mInfor.eggButton.setClickable(false);
                mHandler.postDelayed(new InforButtonOneEnabler(this), 1000);
                eggBtnClicked();
                break;
            case R.id.detail_video_share_btn:
                LogUtil.info(TAG, "click share");
                onShareClick();
                EventReporter.reportEvent(act, "videodetail_share_click");
                break;
            // The head image and the name text share one action: opening the author's page.
            case R.id.video_creater_head_iv://头像图片
            case R.id.text_name:
                LogUtil.info(TAG, "head imgv clicked.");
                onHeadAreaCilcked();
                EventReporter.reportEvent(act, "videodetail_head_img_click");
                break;
            case R.id.button_follow://关注按钮
                LogUtil.info(TAG, "click follow");
                // Same one-second lock as the egg button, using its own enabler.
                mInfor.followButton.setClickable(false);
                mHandler.postDelayed(new InforButtonTwoEnabler(this), 1000);
                onClickFollow();
                break;
            case R.id.egg_member_ll://砸蛋用户头像的父容器
            case R.id.video_kick_eggs_cnt://砸蛋数
                LogUtil.info(TAG, "eggListClick");
                onEggCntClicked();
                EventReporter.reportEvent(act, "videodetail_eggcnt_click");
                break;
            // Opens the tail screen for the host video, with show_host set to true.
            case R.id.tail_host_name:
                Intent intent = new Intent();
                intent.setClass(getContext(), TailActivity.class);
                intent.putExtra("video_id", mVideoInfo.getTail_host_video_id());
                intent.putExtra("show_host", true);
                getContext().startActivity(intent);
                break;
            case R.id.video_comm_cnt_tv:
                // Switches the highlight to the comment tab: its arrow is shown and its text
                // darkened, while the forward tab is dimmed.
                if(onViewClk != null && mVideoInfo.getComment_num() > 0 && onViewClk.canShowTab(TabClickListener.COMMENT_TAB)){
                    mInfor.commentArrowImage.setVisibility(View.VISIBLE);
                    mInfor.commentCountText.setTextColor(getResources().getColor(R.color.font_hui_56));
                    mInfor.forwardArrowImage.setVisibility(View.INVISIBLE);
                    if (mInfor.forwardCountText != null) {
                        mInfor.forwardCountText.setTextColor(getResources().getColor(R.color.font_hui_b7));
                    }
                }
                break;
            case R.id.video_forward_cnt_tv:
                // The mirror of the comment case; forwardCountText needs no null check here,
                // because this case runs only when that view was clicked.
                if(onViewClk != null && mVideoInfo.getQuoted_num() > 0 && onViewClk.canShowTab(TabClickListener.FORWARD_TAB)){
                    mInfor.forwardArrowImage.setVisibility(View.VISIBLE);
                    mInfor.forwardCountText.setTextColor(getResources().getColor(R.color.font_hui_56));
                    mInfor.commentArrowImage.setVisibility(View.INVISIBLE);
                    mInfor.commentCountText.setTextColor(getResources().getColor(R.color.font_hui_b7));
                }
                break;
        }
    }

    public void setOnViewClk(TabClickListener onViewClk) {
        this.onViewClk = onViewClk;
    }

    BitmapDrawable mFollowDrawable = null;
    BitmapDrawable mFollowedDrawable = null;
    private boolean mEgged = false;
    private boolean mFollowed = false;

    /**
     * Chooses follow or unfollow from mFollowed; the flag itself changes only when onFollow
     * reports back, not here.
     */
    private void onClickFollow() {
        if (mVideoInfo == null) {
            return;
        }
        boolean isFollowed = mFollowed;
        LogUtil.info(TAG, "[onClickFollow]...start.mIsFollowed:" + isFollowed);
        if (mIsself) {
            return;
        }
        if (isFollowed) {
            VideoInfoManager.getInstance().unfollowAuthor(mVideoInfo.getCreate_id());
            EventReporter.reportEvent(act, "videodetail_unfollow_click");
        } else {
            VideoInfoManager.getInstance().followAuthor(mVideoInfo.getCreate_id());
            EventReporter.reportEvent(act, "videodetail_follow_click");
        }
    }

    /**
     * 显示更多按钮的弹出菜单
     */
    public void onClickMoreButton() {
        // The author sees the self menu and everyone else sees the report menu.
        if (mIsself) {
            showSelfMenu();
        } else {
            showOtherMenu();
        }
    }

    /**
     * Both report buttons are hidden in the self menu; the cast needs this view's context to be an
     * Activity.
     */
    private void showSelfMenu() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.menu_detail_self, null);
        VideoActionClickListener listener = new VideoActionClickListener(this);
        v.findViewById(R.id.button_seqing).setVisibility(View.GONE);
        v.findViewById(R.id.button_laji).setVisibility(View.GONE);
        v.findViewById(R.id.button_delete).setOnClickListener(listener);
        v.findViewById(R.id.button_share).setOnClickListener(listener);
        v.findViewById(R.id.button_enable_add_tail).setOnClickListener(listener);
        v.findViewById(R.id.button_disable_add_tail).setOnClickListener(listener);
        PopupHelper.showDialog(v, ((Activity) getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Report and share actions share one listener, which tells them apart by view.
     */
    private void showOtherMenu() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.menu_detail_other, null);
        VideoReportClickListener listener = new VideoReportClickListener(this);
        v.findViewById(R.id.button_seqing).setOnClickListener(listener);
        v.findViewById(R.id.button_laji).setOnClickListener(listener);
        v.findViewById(R.id.button_share).setOnClickListener(listener);
        PopupHelper.showDialog(v, ((Activity) getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 跳转到作者主页
     */
    private void onHeadAreaCilcked() {
        // The creator id is sent as a string under "userId".
        long userid = mVideoInfo.getCreate_id();
        LogUtil.info(TAG, "[onHeadAreaCilcked]...start.userid:" + userid);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("userId", String.valueOf(userid));
        intent.putExtras(bundle);
        intent.setClass(XKApplication.getContext(),
                UserHomePageArc.class);
        //从Application上下文启动Activity需要新任务
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        XKApplication.getApp().startActivity(intent);
        LogUtil.info(TAG, "[onHeadAreaCilcked]...end.");
    }

    /**
     * 跳转到砸蛋用户列表
     */
    private void onEggCntClicked() {
        // With zero eggs there is no list to open, so nothing happens.
        if(mVideoInfo.getLiked_num() == 0){
            return;
        }
        long videoId = mVideoInfo.getVideo_id();
        LogUtil.info(TAG, "onEggCntClicked...videoId:" + videoId);
        Intent intent = new Intent();
        intent.setClass(XKApplication.getContext(), UserListActivity.class);
        intent.putExtra("videoId", videoId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("viewType", 1001);
        XKApplication.getApp().startActivity(intent);
    }

    /**
     * 处理砸蛋按钮
     */
    private void eggBtnClicked() {
        if (mVideoInfo == null) {
            return;
        }
        boolean isEgged = mEgged;
        LogUtil.info(TAG, "[eggBtnClicked]...mIsEgged:" + isEgged);
        if (isEgged) {
            VideoInfoManager.getInstance().cancelLikeVideo(mVideoInfo.getVideo_id());
            EventReporter.reportEvent(act, "videodetail_unegg_click");
        } else {
            showEgg();
            VideoInfoManager.getInstance().likeVideo(mVideoInfo.getVideo_id());
            EventReporter.reportEvent(act, "videodetail_egg_click");
        }
    }

    /**
     * A fling on the player container only plays the animation; it sends no like request.
     */
    @Override
    public void onFling() {
        showEgg();
        EventReporter.reportEvent(act, "videodetail_left_slide_egg");
    }

    /**
     * 设置金蛋动画的当前帧
     */
    public void setEgg(int egg) {
        if (egg >= 0 && egg < 1) {
            mEgg.setImageResource(R.drawable.egg1);
        } else if (egg >= 1 && egg < 2) {
            mEgg.setImageResource(R.drawable.egg2);
        } else if (egg >= 2 && egg < 3) {
            mEgg.setImageResource(R.drawable.egg3);
        } else if (egg >= 3 && egg < 4) {
            mEgg.setImageResource(R.drawable.egg4);
        } else if (egg >= 4 && egg < 5) {
            mEgg.setImageResource(R.drawable.egg5);
        } else if (egg >= 5 && egg < 6) {
            mEgg.setImageResource(R.drawable.egg6);
        } else {
            mEgg.setImageResource(R.drawable.egg7);
        }
    }

    /**
     * Kept so a new animation can cancel one that is still running.
     */
    private ValueAnimator mEggAnimator;

    /**
     * The avatar size and left margin, in dp, used to place and count the egg member avatars.
     */
    private static final int egg_image_w = 30;
    private static final int egg_image_mL = 10;

    private void showEgg() {
        if (mEggAnimator != null) {
            mEggAnimator.cancel();
        }
        // The property name "egg" is resolved to the setter setEgg, so renaming that method would
        // break the animation.
        mEggAnimator = ObjectAnimator.ofInt(this, "egg", 0, 7);
        mEggAnimator.setInterpolator(new LinearInterpolator());
        mEggAnimator.setDuration(1000);
        mEggAnimator.addListener(new EggAnimatorListener(this));
        // The bitmap is decoded only for its size, which bounds the random placement.
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.egg1);
        int height = b.getHeight();
        int width = b.getWidth();
        double xrand = Math.random();
        double yrand = Math.random();
        // Places the egg at random inside the container; with a width of 1080 and a bitmap 120
        // wide, the left margin falls between 0 and 959.
        int margin_left = (int) (xrand * (mContainer.getMeasuredWidth() - width));
        int margin_top = (int) (yrand * (mContainer.getMeasuredHeight() - height));
        // The cast requires mEgg's parent to be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mEgg.getLayoutParams();
        lp.leftMargin = margin_left;
        lp.topMargin = margin_top;
        lp.width = b.getWidth();
        lp.height = b.getHeight();
        mEggAnimator.start();
    }

    /**
     * A value of 0 means no down event was recorded inside the player; onTouchUp returns early in
     * that case.
     */
    private float mDownX = 0;
    private float mDownY = 0;
    /**
     * Counts qualifying taps: 0 means none is pending, 1 means a first tap is waiting for a
     * second.
     */
    private int mTouchCount = 0;//双击时,手指按下的次数
    //第一次按下的时间(毫秒)
    private long mLastClickTime = 0;
    //第一次按下的坐标
    private float firstX = 0;
    private float firstY = 0;
    //双击判定的最大时间间隔(毫秒)
    private static final long DUBBLE_CLICK_TIME = 500;
    //双击后,给一个提示的toast 提示
    private static final String DUBBLE_CLICK_ALIS = "双击没用,呵呵~";

    /**
     * Expects screen coordinates, since it compares them with getLocationOnScreen; a down outside
     * the player's vertical span clears the stored point.
     */
    public void onTouchDown(float x, float y) {
        int[] location = new int[2];
        mPlayer.getLocationOnScreen(location);
        if (y < location[1] || y > location[1] + mPlayer.getHeight()) {
            mDownX = 0;
            mDownY = 0;
            return;
        }
        mDownX = x;
        mDownY = y;
    }

    /**
     * 判断是否是双击按屏幕
     */
    private void checkDoubleClick(float x, float y) {
        int checkY = AlbumUtils.dipToPx(getContext(), 20);
        if (Math.abs(x - mDownX) > checkY || Math.abs(y - mDownY) > checkY) {
            mTouchCount = 0;
            return;
        }
        // The first tap records its time and position; the second tap is judged against them and
        // resets the count either way.
        if (mTouchCount == 0) {
            mTouchCount = 1;
            mLastClickTime = System.currentTimeMillis();
            firstX = x;
            firstY = y;
        } else if (mTouchCount == 1) {
            //双击时的坐标差
            int xdiff = AlbumUtils.dipToPx(getContext(), 20);
            int ydiff = AlbumUtils.dipToPx(getContext(), 20);
            long curTime = System.currentTimeMillis();
            if (curTime - mLastClickTime < DUBBLE_CLICK_TIME && Math.abs(x - firstX) < xdiff
                    && Math.abs(y - firstY) < ydiff) {//双击思路判断
                AlbumUtils.showToast(getContext(), DUBBLE_CLICK_ALIS);
            }
            mTouchCount = 0;
        } else {
            mTouchCount = 0;
        }
    }

    /**
     * 区分单击和向左滑动
     */
    public void onTouchUp(float x, float y) {
        if (mVideoInfo == null) {
            return;
        }
        // Relies on onTouchDown having stored a non-zero x inside the player.
        if (mDownX == 0) {
            return;
        }
        int[] location = new int[2];
        mPlayer.getLocationOnScreen(location);
        if (y < location[1] || y > location[1] + mPlayer.getHeight()) {
            return;
        }
        // Runs before the swipe check, so a long drag also resets any pending first tap.
        checkDoubleClick(x, y);
        if (mDownX > x) {//龟速或左滑的判断
            int distance = AlbumUtils.dipToPx(getContext(), 60);
            // Euclidean distance between down and up; short moves are treated as slow drags and
            // ignored.
            double dist = Math.sqrt(Math.pow(mDownX - x, 2) + Math.pow(Math.abs(mDownY - y), 2));
            if (dist < distance) {//龟速
                return;
            }
            // The horizontal part alone must reach 60 dp; at 3 px per dp that is 180 px, so a drag
            // with dx 150 and dy 150 (dist 212) passes the first check but adds no egg.
            if ((mDownX - x) >= distance) { //判断左滑的距离
                showEgg();
                // A swipe only ever adds a like and never cancels one, while the animation plays
                // either way.
                if (!mEgged) {
                    VideoInfoManager.getInstance().likeVideo(mVideoInfo.getVideo_id());
                }
            }
        }
    }

    @Override
    public void onDownloadProgress(double progress) {
        if (progress < 1.0) {
            mInfor.progressBar.setVisibility(View.VISIBLE);
            Drawable clipDrawable = mInfor.progressBar.getBackground();
            ((ClipDrawable) clipDrawable).setLevel((int) (10000 * progress));
            mInfor.progressBar.invalidate();
        } else {
            mInfor.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPlayBeginRend() {
        hidePreview();
    }

    @Override
    public void onPlayStop() {
    }

    @Override
    public void onPlayPause() {
    }

    @Override
    public void onPlayResume() {
    }

    /**
     * The parent check prevents adding the same view twice; the preview is inserted at index 1,
     * right after the container's first child.
     */
    public void showPreview() {
        if (mContainer != null && mImageView != null
                && mImageView.getParent() == null) {
            mContainer.addView(mImageView, 1);
        }
    }

    public void hidePreview() {
        if (mContainer != null && mImageView != null) {
            mContainer.removeView(mImageView);
        }
    }

    /**
     * The share link carries the video id in the check_video_id query parameter.
     */
    private String getShareTargetUrl() {
        return AppConstants.ApiUrls.getDetailShareUrl() + "?check_video_id=" + mVideoInfo.getVideo_id();
    }

    /**
     * Strips the at-markup from the detail and adds a different lead phrase depending on whether
     * the viewer is the author.
     */
    private String getContent() {
        AtTextHelper atTextHelper = new AtTextHelper();
        String ret = atTextHelper.getPlainText(mVideoInfo.getDetail());
        if (mIsself) {
            ret = "我就是你们的神，速来砸蛋！" + ret;
        } else {
            ret = "高清无码速来围观！" + ret;
        }
        return ret;
    }

    /**
     * Builds the same text as getContent, plus a suffix that differs for self and others, for the
     * Sina target.
     */
    private String getSinaContent() {
        AtTextHelper atTextHelper = new AtTextHelper();
        String ret = atTextHelper.getPlainText(mVideoInfo.getDetail());
        if (mIsself) {
            ret = "我就是你们的神，速来砸蛋！" + ret + " #悦看# ";
        } else {
            ret = "高清无码速来围观！" + ret + " @悦看官方 ";
        }
        return ret;
    }

    private String getTitle() {
        return mVideoInfo.getCreate_name() + "的悦看";
    }

    /**
     * Sharing is allowed for public videos (private_level 0) or for the author; setSharing(true)
     * pauses playback until mSharing is cleared again by setSharing(false) or setActive(true).
     */
    final void onShareClick() {
        if (mVideoInfo != null
                && (mVideoInfo.getPrivate_level() == 0 || mVideoInfo.getCreate_id() == CurrentUserStore.getInstance().getCurrUserId())) {
            setSharing(true);
            ShareUtils util = new ShareUtils(act);
            String imgUrl = mVideoInfo.getCover_url();
            String id = mVideoInfo.getCreate_name();
            util.prepareShare(imgUrl, getTitle(), getContent(), getShareTargetUrl(), id);
            util.setSinaContent(getSinaContent(), getShareTargetUrl());
            util.setUseSso(true);
            util.setCallback(new ShareDialogListener(this));
            util.showSharePopup(true);
        } else {
            XKApplication.toastMsg("该视频只有作者才能分享哦");
        }
    }

    @Override
    public void onPlayProgress(double currentTime) {
    }

    /**
     * Each start counts one play and gives the tail list the player's final path, which it needs
     * for saving.
     */
    @Override
    public void onPlayStart() {
        commitPlayCnt();
        if (mTailList != null) {
            mTailList.setPath(mPlayer.getFinalPath());
        }
    }

    /**
     * The progress bar is hidden on each loop, since the file is already loaded.
     */
    @Override
    public void onPlayLoop() {
        commitPlayCnt();
        mInfor.progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the player's bottom edge in window coordinates, not screen coordinates.
     */
    public int getPlayerBottomPos() {
        int[] pos = new int[2];
        mPlayer.getLocationInWindow(pos);
        return pos[1] + mPlayer.getHeight();
    }

    /**
     * Acts only on an actual change; losing visibility pauses the player instead of stopping it.
     */
    public void setCanSee(boolean canVisible) {
        if (mCanSee != canVisible) {
            mCanSee = canVisible;
            if (canPlay()) {
                tryPlay();
            } else {
                mPlayer.pause();
            }
        }
    }

    /**
     * Playback needs all three conditions: the view is active, it is visible, and no share dialog
     * is open.
     */
    public boolean canPlay() {
        LogUtil.info(TAG, "canPlay...mActive:" + mActive + ",mCanSee:" + mCanSee + ",mSharing:" + mSharing);
        return mActive && mCanSee && !mSharing;
    }

    /**
     * A paused player resumes, and a stopped one shows the cover and plays from the URL; a player
     * that is already running is left alone.
     */
    public void tryPlay() {
        if (mPlayer != null) {
            if (mPlayer.isPause()) {
                mPlayer.resume();
            } else if (mPlayer.isStop()) {
                showPreview();
                if (mVideoInfo != null) {
                    mPlayer.play(mVideoInfo.getVideo_url());
                }
            }
        }
    }

    /**
     * Activating also clears mSharing; deactivating stops the player rather than pausing it, so
     * the next play starts again from the cover.
     */
    public void setActive(boolean active) {
        LogUtil.info(TAG, "setActive..");
        if (mActive != active) {
            mActive = active;
            if (mActive) {
                mSharing = false;
            }
            if (canPlay()) {
                tryPlay();
            } else {
                mPlayer.stop();
            }
        }
    }

    /**
     * Clears the flag without stopping the player, so a later setActive(true) counts as a change
     * and starts playback again.
     */
    public void invilidActive() {
        mActive = false;
    }

    /**
     * Unlike the other setters, this re-checks the gate even when the value is unchanged.
     */
    final void setSharing(boolean isSharing) {
        mSharing = isSharing;
        if (canPlay()) {
            tryPlay();
        } else {
            mPlayer.pause();
        }
    }

    /**
     * Caps the player at 0.618 of the given height; 1920 gives 1186, and the mask is capped to
     * match.
     */
    public void setMaxHeight(int height) {
        if (mContainer != null && mUserArea != null) {
            int newHeight = (int) (height * 0.618);
            mContainer.setMaxHeight(newHeight);
            mMask1.setMaxHeight(newHeight);
        }
    }

    /**
     * The container is measured first so the mask can copy its height before the normal pass
     * measures the children.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mContainer.measure(widthMeasureSpec, heightMeasureSpec);
        mMask1.getLayoutParams().height = mContainer.getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Undoes the registrations made in onFinishInflate.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setListener(null);
        TailManager.getInstance().removeListener(this);
        VideoInfoManager.getInstance().removeEggFollowListener(this);
    }

    /**
     * Runs the delayed button enablers and is handed to commitPlayCount.
     */
    Handler mHandler = new HeadHandler();

    /**
     * Only logs the what value of each message it receives.
     */
    private class HeadHandler extends Handler {
        /**
         * A timestamp makes each handler's toString label distinct.
         */
        String label = "activity_video_detail_Head" + System.currentTimeMillis();

        public HeadHandler() {
            super();
        }

        @Override
        public String toString() {
            return label;
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtil.info(TAG, "[handleMessage]...start.msg.what:" + msg.what);
            int what = msg.what;
            LogUtil.info(TAG, "[handleMessage]...end.msg.what:" + msg.what);
        }
    }

    /**
     * Returns 0 before init has supplied a video.
     */
    public long getVideoId() {
        return mVideoInfo != null ? mVideoInfo.getVideo_id() : 0;
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    /**
     * 获取创建者ID
     *
     * @return 创建者ID
     */
    public long getCreatorId() {
        return mVideoInfo != null ? mVideoInfo.getCreate_id() : 0;
    }

    public void showTailThumb(boolean show) {
        if (mTailList != null) {
            if (show) {
                mTailList.setVisibility(View.VISIBLE);
            } else {
                mTailList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Assumes the comment count's layout params are MarginLayoutParams.
     */
    public void setCommentCountMargin(int left) {
        if (mInfor.commentCountText != null) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mInfor.commentCountText.getLayoutParams();
            mlp.leftMargin = left;
            mInfor.commentCountText.requestLayout();
        }
    }

    @Override
    public void onAddTail(long videoId, long tailId) {
        ;
    }

    @Override
    public void onDelTail(long videoId, long tailId) {
        ;
    }

    @Override
    public void onTailListChange(long videoId) {
        ;
    }

    private void initTailList() {
        // A video that is itself a tail links to its host video.
        if (mVideoInfo != null && mTailHostBar != null && mTailHostName != null) {
            // A non-zero host id marks this video as a tail of another video; only then is the
            // host bar shown, carrying the host creator's name.
            boolean isTail = mVideoInfo.getTail_host_video_id() != 0;
            mTailHostBar.setVisibility(isTail ? View.VISIBLE : View.GONE);
            mTailHostName.setText(isTail ? mVideoInfo.getTail_host_creator_name() : "");
        }
        if (mVideoInfo != null && mTailList != null) {
            // The list is shown when the video has tails, when enable_add_tail equals 2, or when
            // the viewer is the author; otherwise the divider bar takes its place.
            if (mVideoInfo.getTail_num() > 0 || mVideoInfo.getEnable_add_tail() == 2 || mVideoInfo.getCreate_id() == CurrentUserStore.getInstance().getCurrUserId()) {
                mTailList.init(mVideoInfo);
                mTailList.setVisibility(View.VISIBLE);
                mDivideBar.setVisibility(View.GONE);
            } else {
                mTailList.setVisibility(View.GONE);
                mDivideBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    @Override
    public void onTailCommListChange(long videoId) {
        ;
    }

    /**
     * The listener is registered with a shared singleton, so events for other videos are filtered
     * out by id.
     */
    @Override
    public void onEgg(long videoId, boolean egged) {
        if (mVideoInfo != null && mVideoInfo.getVideo_id() == videoId) {
            mEgged = egged;
            refreshEggAndFollowButtonUI();
        }
    }

    @Override
    public void onFollow(long userId, boolean followed) {
        // Filtered by creator id, so following the same author elsewhere also updates this view.
        if (mVideoInfo != null && mVideoInfo.getCreate_id() == userId) {
            mFollowed = followed;
            refreshEggAndFollowButtonUI();
        }
    }

    @Override
    public boolean saveVideo() {
        // Returns false when there is no player to save from.
        return mPlayer != null ? mPlayer.saveVideo() : false;
    }

    private TextView mTailHostName;
    private View mTailHostBar;

    public static interface CommentButtonListener {
        void onCommentButtonClick();
    }

    /**
     * Holds a list that arrived before the row was laid out; eggMemberLayouted says whether that
     * layout has happened.
     */
    List<BaseUserInfoDto> eggMemberList = null;
    private boolean eggMemberInited = false;
    boolean eggMemberLayouted = false;

    /**
     * Runs only once; it adds at most getAvilableMemberCnt avatars, each with its own size, margin
     * and head image.
     */
    final void initMemberList(List<BaseUserInfoDto> memberList) {
        if (!eggMemberInited) {
            eggMemberInited = true;
            int cnt = getAvilableMemberCnt();
            for (int i = 0; i < memberList.size() && i < cnt; i++) {
                CircleImageView cv = new CircleImageView(act);
                int size = CommonUtils.dipToPx(egg_image_w);
                int mL = CommonUtils.dipToPx(egg_image_mL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMargins(mL, 0, 0, 0);
                cv.setLayoutParams(lp);
                LogUtil.info(TAG, "onGetEggMemberList...add view.");
                mInfor.eggMemberLayout.addView(cv);
                XKApplication.getApp().getProcessWork().getImageRequestManager().displayImage(memberList.get(i).getHead_url(), cv, R.drawable.defaut_head, R.drawable.defaut_head);
            }
            mInfor.eggMemberLayout.requestLayout();
        }
    }

    /**
     * Before layout the list is only stored, and afterwards the avatars are built straight away; a
     * null list is ignored.
     */
    public void onGetEggMemberList(List<BaseUserInfoDto> memberList) {
        LogUtil.info(TAG, "onGetEggMemberList...list:" + memberList);
        if (memberList != null) {
            if (!eggMemberLayouted) {
                eggMemberList = memberList;
            } else {
                initMemberList(memberList);
            }
        }
    }

    /**
     * Counts how many avatars fit beside the label; for example, with 40 dp at 80 px, a row 700
     * wide and a label 140 wide give (700 - 140) / 80 = 7, and before layout both widths are 0, so
     * the result is 0.
     */
    private int getAvilableMemberCnt() {
        if (mInfor.eggMemberLayout == null) {
            return 0;
        }
        int tmpW = CommonUtils.dipToPx(egg_image_w + egg_image_mL);
        int ll_w = mInfor.eggMemberLayout.getWidth();
        int cnt_tv_w = mInfor.eggCountLabel.getWidth();
        int cnt = (ll_w - cnt_tv_w) / tmpW;
        LogUtil.info(TAG, "isMemberListFull...ll_w:" + ll_w + ",cnt_tv_w:" + cnt_tv_w + ",tmpW:" + tmpW + ", cnt:" + cnt);
        return cnt;
    }
}
