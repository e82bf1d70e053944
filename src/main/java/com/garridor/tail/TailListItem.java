/*
 * One tail row, made of a VideoDetailHead player, a floor label, up to two comments and a link to
 * all comments. setTailInfo binds a TailDto, resets the player when the video id changes, and
 * refreshComment fills the comment slots. TailList decides through setCanSee which row plays, and
 * it forwards touches and lifecycle calls. The row registers with TailManager and VideoInfoManager
 * in its constructor and unregisters on detach; new info for the bound video rebinds the row, and
 * a tail comment change redraws the comments.
 */
package com.garridor.tail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.activity.VideoDetailArc;
import com.garridor.detail.VideoDetailHead;
import com.garridor.dto.TailDto;
import com.garridor.dto.VideoCommentDto;
import com.garridor.dto.VideoInfoDto;
import com.garridor.manager.VideoInfoManager;
import com.garridor.video_edit.album.AlbumUtils;

import java.util.List;

public class TailListItem extends LinearLayout implements View.OnClickListener,
		VideoInfoManager.VideoChangeListener, VideoDetailHead.CommentButtonListener, TailManager.TailListener {

	private VideoDetailHead mVideoHead;

	private TailDto mTail;

	/**
	 * Must be set through setMaxHeight before setTailInfo, which passes it to the player.
	 */
	private int mMaxHeight = 0;

	private TextView mMoreComment;

	private TextView mTextFloor;

	private OnMoreClickListener mListener;

	/**
	 * Two fixed comment slots; refreshComment never shows more than this many.
	 */
	private TailComment[] mComments = new TailComment[2];

	public TailListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registered when the row is constructed, before inflation finishes; onDetachedFromWindow
		// removes both listeners.
		TailManager.getInstance().addListener(this);
		VideoInfoManager.getInstance().addVideoChangeListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mVideoHead = (VideoDetailHead) findViewById(R.id.head);
		mComments[0] = (TailComment) findViewById(R.id.comment0);
		mComments[1] = (TailComment) findViewById(R.id.comment1);
		mMoreComment = (TextView) findViewById(R.id.text_more);
		mMoreComment.setOnClickListener(this);
		mTextFloor = (TextView) this.findViewById(R.id.floor);

		// 60 dp converted to pixels for the device's screen density.
		mVideoHead.setCommentCountMargin(AlbumUtils.dip2px(getContext(), 60.0F));
		mVideoHead.setListener(this);
		mVideoHead.setEggRes(R.drawable.tail_egg_normal, R.drawable.tail_egg_hover);
		mVideoHead.setAutoPlay(false); // 尾巴列表不自动播放
		findViewById(R.id.button_more).setOnClickListener(this);
	}

	public interface OnMoreClickListener {
		void onMoreClick(TailListItem tailItem);
	}

	public void setListener(OnMoreClickListener listener) {
		mListener = listener;
	}

	public void setTailInfo(TailDto tailDto) {
		if (tailDto != null) {
			mTail = tailDto;
			// The player is stopped and reset to its preview only when a different video is bound,
			// so rebinding the same video after an info change keeps playback going.
			if (tailDto.getVideo_Info().getVideo_id() != mVideoHead.getVideoId()) {
				mVideoHead.stop();
				mVideoHead.showPreview();
			}
			mVideoHead.setMaxHeight(mMaxHeight);
			mVideoHead.showTailThumb(false);
			mVideoHead.init(tailDto.getVideo_Info(), (Activity) getContext());
			// Floors above 0 show their number; 0 or lower shows the fixed label used for the host
			// row.
			if (mTail.getTail_floor() > 0) {
				mTextFloor.setText(mTail.getTail_floor() + "楼");
			} else {
				mTextFloor.setText("楼主");
			}
			refreshComment();
		}
	}

	private void refreshComment() {
		List<VideoCommentDto> list = mTail.getComm_list();
		// Slot i is shown when the list has a comment i, so one comment shows slot 0 and hides
		// slot 1, and a null list hides both.
		int size = list != null ? list.size() : 0;
		for (int i = 0; i < mComments.length; i++) {
			if (size > i) {
				mComments[i].setVisibility(View.VISIBLE);
				mComments[i].init(list.get(i));
			} else {
				mComments[i].setVisibility(View.GONE);
			}
		}
		// The all-comments link uses the video's comment_num instead of the list size, and it
		// appears only when that count is 3 or more.
		if (mTail.getVideo_Info().getComment_num() < 3) {
			mMoreComment.setVisibility(View.GONE);
		} else {
			mMoreComment.setVisibility(View.VISIBLE);
			mMoreComment.setText("查看全部 " + mTail.getVideo_Info().getComment_num() + "条评论");
		}
	}

	public void onPause() {
		if (mVideoHead != null) {
			mVideoHead.setActive(false);
		}
	}

	public void onResume() {
		if (mVideoHead != null) {
			mVideoHead.setActive(true);
		}
	}

	/**
	 * Hiding always stops the player, while showing plays only if canPlay allows it.
	 */
	public void setCanSee(boolean see) {
		if (mVideoHead != null) {
			mVideoHead.setCanSee(see);
			if (see) {
				if (mVideoHead.canPlay()) {
					mVideoHead.tryPlay();
				}
			} else {
				mVideoHead.stop();
			}
		}
	}

	/**
	 * Both getters return 0 before inflation has set mVideoHead.
	 */
	public long getVideoId() {
		return mVideoHead != null ? mVideoHead.getVideoId() : 0;
	}

	public long getVideoCreatorId() {
		return mVideoHead != null ? mVideoHead.getCreatorId() : 0;
	}

	public int getFloor() {
		return mTail == null ? 0 : mTail.getTail_floor();
	}

	public void setMaxHeight(int maxHeight) {
		mMaxHeight = maxHeight;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_more:
			openCommentActivity();
			break;
		case R.id.button_more:
			// mListener must be set through setListener before the more button can be tapped.
			mListener.onMoreClick(this);
			break;
		}
	}

	public void onTouchDown(float x, float y) {
		mVideoHead.onTouchDown(x, y);
	}

	public void onTouchUp(float x, float y) {
		mVideoHead.onTouchUp(x, y);
	}

	@Override
	public void onCommentButtonClick() {
		openCommentActivity();
	}

	/**
	 * Opens the detail page for the bound video aimed at its comments, with the head and the menu
	 * button hidden; a tail must already be bound.
	 */
	private void openCommentActivity() {
		Intent intent = new Intent();
		intent.setClass(this.getContext(), VideoDetailArc.class);
		intent.putExtra("videoInfo", mTail.getVideo_Info());
		intent.putExtra("showHead", false);
		intent.putExtra("showMenuButton", false);
		intent.putExtra("todoKey", "to_comment");
		this.getContext().startActivity(intent);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mVideoHead.setListener(null);
		TailManager.getInstance().removeListener(this);
		VideoInfoManager.getInstance().removeVideoChangeListener(this);
	}

	@Override
	public void onAddTail(long videoId, long tailId) {
	}

	@Override
	public void onDelTail(long videoId, long tailId) {
	}

	@Override
	public void onTailListChange(long videoId) {
	}

	@Override
	public void onTailCommListChange(long videoId) {
		if (mTail != null) { //刷新评论区
			refreshComment();
		}
	}

	@Override
	public void onVideoDel(long videoId) {
	}

	/**
	 * For the bound video, the new info replaces the old one in the same TailDto and setTailInfo
	 * rebinds the row; a different id is ignored.
	 */
	@Override
	public void onVideoInfoChange(VideoInfoDto videoDto) {
		if (mTail != null) {
			if (mTail.getVideo_Info().getVideo_id() == videoDto.getVideo_id()) {
				mTail.setVideo_Info(videoDto);
				setTailInfo(mTail); //刷新数据
			}
		}
	}
}
