/*
 * Adapts a list of video comments for a ListView, with each row being a CommentView. Tapping a
 * comment asks the screen, through the handler given to setHandler, to start a reply. A long press
 * opens an action popup whose buttons depend on whether the viewer owns the comment, owns the
 * video, or neither. Popup actions either send a report through CommentListManager or ask for
 * delete confirmation in a dialog. setHandler and setActivity must be called before rows are
 * tapped, since the tap paths use both directly.
 */
package com.garridor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.garridor.activity.R;
import com.garridor.adapter.base.ClickAction;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.XKApplication;
import com.garridor.db.UserProtocol;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.detail.CommentListManager;
import com.garridor.detail.CommentView;
import com.garridor.dto.VideoCommentDto;
import com.garridor.dto.VideoInfoDto;
import com.garridor.util.CommonUtils;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;
import com.garridor.util.PopupHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailAdapter extends BaseListAdapter {
	static String TAG = "VideoDetailAdapter";
	private Activity activity;
	private Handler handler;
	private long videoOwnerId;
	public List<VideoCommentDto> commentList;

	long videoId;

	public VideoDetailAdapter(Context context, ClickAction clickAction,
			long videoId, long ownerId) {
		super(context, clickAction);
		LogUtil.info(TAG, "VideoDetailAdapter() init...mlistData:" + commentList);
		// Created before logInitState, which reads its size.
		commentList = new ArrayList<VideoCommentDto>();
		logInitState();
		this.videoId = videoId;
		this.videoOwnerId = ownerId;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	private void logInitState() {
		LogUtil.info(TAG, "initAdapter..listData size:" + commentList.size());
	}

	public int getCount() {
		return commentList.size();
	}

	public Object getItem(int i) {
		return commentList.get(i);
	}

	public long getItemId(int i) {
		return 0L;
	}

	public void showVideoInfo(VideoInfoDto data) {
		LogUtil.info(TAG, "setVideoInfo...vInfo:" + data);
	}

	/**
	 * Refills the existing list rather than replacing it, so the commentList reference stays the
	 * same for anyone holding it.
	 */
	public void setComments(List<VideoCommentDto> comments) {
		commentList.clear();
		commentList.addAll(comments);
		notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtil.info(TAG, "getView...adapter:" + this + "pos:" + position
				+ ",convertView:" + convertView);
		View retView = null;
		super.getView(position, null, null);
		if (convertView == null) {
			LogUtil.info(TAG, "getView...convertView is null.");
			// The inflated layout's root is the CommentView itself, and its holder is kept in the
			// tag for reuse.
			CommentViewHolder holder = new CommentViewHolder();
			retView = inflater.inflate(R.layout.adapter_video_comment, null);
			holder.commentView = (CommentView) retView;
			retView.setTag(holder);
		} else {
			LogUtil.info(TAG, "getView...convertView not null.");
			retView = convertView;
		}
		CommentViewHolder cvh = (CommentViewHolder) retView.getTag();
		ImageRequestManager irm = XKApplication.getApp().getProcessWork().getImageRequestManager();
		// Cancels the recycled row's earlier image load and issues a fresh id, so images for the
		// row's previous comment do not appear here.
		irm.cancelRequests(cvh.requestId);
		cvh.requestId = CommonUtils.generateUniqueId();

		VideoCommentDto data = (VideoCommentDto) getItem(position);
		CommentView commentView = (CommentView) retView;
		commentView.setDto((position == 8), data, cvh.requestId);
		cvh.clickListener = new CommentClickListener(data);
		// Both listeners are rebuilt on each bind so they refer to this row's comment.
		commentView.findViewById(R.id.video_comment_area_ll).setOnClickListener(
				cvh.clickListener);
		cvh.longClickListener = new CommentLongClickListener(data);
		commentView.findViewById(R.id.video_comment_area_ll)
				.setOnLongClickListener(cvh.longClickListener);

		LogUtil.info(TAG, "itemData:" + data);
		return retView;
	}

	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	class CommentViewHolder {
		ImageView imageView;
		CommentView commentView;
		CommentClickListener clickListener;
		CommentLongClickListener longClickListener;
		String requestId;

		public CommentViewHolder() {
			LogUtil.info(TAG, "video_comment_holder() init ");
		}
	}

	class CommentLongClickListener implements View.OnLongClickListener {
		VideoCommentDto data;

		public CommentLongClickListener(VideoCommentDto data) {
			this.data = data;
		}

		/**
		 * Always returns true, consuming the long press so the click listener does not also fire
		 * on release.
		 */
		public boolean onLongClick(View v) {
			LogUtil.info(TAG, "comment on onLongClick View.id:" + v.getId());
			switch (v.getId()) {
			case R.id.video_comment_area_ll:
				onCommentLongPress(data);
				EventReporter
						.reportEvent(activity, "videodetail_comment_long_click");
			}
			return true;
		}
	}

	class CommentClickListener implements View.OnClickListener {
		VideoCommentDto data;

		public CommentClickListener(VideoCommentDto data) {
			this.data = data;
		}

		@Override
		public void onClick(View v) {
			LogUtil.info(TAG, "comment on clicked View.id:" + v.getId());
			switch (v.getId()) {
			case R.id.video_comment_area_ll:
				replyToComment(data);
				EventReporter
						.reportEvent(activity, "videodetail_comment_click");
			}
		}
	}

	private void replyToComment(final VideoCommentDto data) {
		LogUtil.info(TAG, "[reComment]...start.data:" + data);
		// Replying to one's own comment is refused with a toast before anything is sent.
		if (data.getComm_uid() == CurrentUserStore.getInstance().getCurrUserId()) {
			XKApplication.toastMsg("不能回复自己的评论哦~");
			return;
		}
		// Sends message 301 with the comment as obj and arg1 set to 1 to the handler from
		// setHandler.
		Message msg = handler.obtainMessage(301,
				data);
		msg.arg1 = 1;
		msg.sendToTarget();
		return;
	}

	private static final int ROLE_VIDEO_OWNER = 1;
	private static final int ROLE_COMMENT_OWNER = 2;
	private static final int ROLE_VIEWER = 3;

	/**
	 * Acts only when the login check passes. The comment-owner test comes first, so a video owner
	 * who long-presses a comment they wrote gets the delete-only menu.
	 */
	private void onCommentLongPress(VideoCommentDto data) {
		if (XKApplication.getApp().checkLoginState(activity)) {
			int type = 0;
			long user_id = CurrentUserStore.getInstance().getCurrUserId();
			if (data.getComm_uid() == user_id) {
				type = ROLE_COMMENT_OWNER;
			} else if (videoOwnerId == user_id) {
				type = ROLE_VIDEO_OWNER;
			} else {
				type = ROLE_VIEWER;
			}
			showCommentActions(type, data);
		}
	}

	/**
	 * Every optional button starts hidden and is then shown by role. The video owner gets both
	 * report buttons and delete, the comment owner only delete, and any other viewer only the two
	 * report buttons. Share and the tail buttons stay hidden.
	 */
	private void showCommentActions(int type, VideoCommentDto data) {
		CommentMenuClickListener clickListener = new CommentMenuClickListener(
				data);
		View menu = inflater.inflate(R.layout.menu_detail_self, null);
		menu.findViewById(R.id.button_share).setVisibility(View.GONE);
		Button btn_zhiding = (Button) menu.findViewById(R.id.button_seqing);
		Button btn_laji = (Button) menu.findViewById(R.id.button_laji);
		Button btn_delete = (Button) menu.findViewById(R.id.button_delete);
		btn_zhiding.setVisibility(View.GONE);
		btn_laji.setVisibility(View.GONE);
		btn_delete.setVisibility(View.GONE);
		menu.findViewById(R.id.button_enable_add_tail).setVisibility(View.GONE);
		menu.findViewById(R.id.button_disable_add_tail).setVisibility(
				View.GONE);
		btn_zhiding.setOnClickListener(clickListener);
		btn_laji.setOnClickListener(clickListener);
		btn_delete.setOnClickListener(clickListener);
		if (type == ROLE_VIDEO_OWNER) {
			btn_zhiding.setVisibility(View.VISIBLE);
			btn_laji.setVisibility(View.VISIBLE);
			btn_delete.setVisibility(View.VISIBLE);
		} else if (type == ROLE_COMMENT_OWNER) {
			btn_delete.setVisibility(View.VISIBLE);
		} else if (type == ROLE_VIEWER) {
			btn_zhiding.setVisibility(View.VISIBLE);
			btn_laji.setVisibility(View.VISIBLE);
		}
		PopupHelper.showDialog(menu, activity,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		return;
	}

	class CommentMenuClickListener implements View.OnClickListener {
		private VideoCommentDto data;

		CommentMenuClickListener(VideoCommentDto data) {
			this.data = data;
		}

		/**
		 * Each action closes the popup after acting. Delete opens a confirmation dialog instead of
		 * deleting directly.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_seqing: {
				reportComment(1, videoId,
						data.getFloor());
				PopupHelper.hideDialog();
				break;
			}
			case R.id.button_laji: {
				reportComment(2, videoId,
						data.getFloor());
				PopupHelper.hideDialog();
				break;
			}
			case R.id.button_delete: {
				confirmDeleteComment(data);
				PopupHelper.hideDialog();
				break;
			}
			}
		}
	}

	/**
	 * The report reason travels in the page-index field, and the comment's floor number is sent as
	 * the comment id.
	 */
	private void reportComment(int reason, long video_id, long floor) {
		UserProtocol.PostVideoCommentReq req = new UserProtocol.PostVideoCommentReq();
		req.reqType = 111001;
		req.resType = 211001;
		req.setCommentType(4);
		req.setOptType(2);
		req.setVideoId(video_id);
		req.setCommentId(floor);
		req.setPageIndex(reason);
		CommentListManager.getInstance().postComment(req);
	}

	/**
	 * Confirming hands this adapter and the comment to DeleteCommentListener; declining only
	 * dismisses the dialog. The builder uses the activity from setActivity.
	 */
	private void confirmDeleteComment(VideoCommentDto data) {
		new AlertDialog.Builder(activity)
				.setTitle("确认")
				.setMessage("确定删除该评论吗?")
				.setPositiveButton("是", new DeleteCommentListener(this, data))
				.setNegativeButton("否", new DismissDialogListener(this))
				.show();
		return;
	}

}
