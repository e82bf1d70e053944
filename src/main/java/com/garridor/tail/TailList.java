/*
 * A scrolling list of tails for one host video, fed by TailManager for the tails and by
 * CommentListManager for the host video's comments. init stores the video, installs the adapter
 * and either loads the tails or shows the cached ones; change callbacks from both managers then
 * refresh the data. When showHost is set, row 0 is a tail built from the host video with floor 0
 * and its first two comments, and the real tails move down by one. After each scroll or bind,
 * checkItemVisible lets only the most visible row play, and touches from SlideListener go to the
 * row under the touch's y.
 */
package com.garridor.tail;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.garridor.activity.R;
import com.garridor.detail.CommentListManager;
import com.garridor.dto.TailDto;
import com.garridor.dto.VideoCommentDto;
import com.garridor.dto.VideoInfoDto;
import com.garridor.util.PopupHelper;
import com.garridor.video_edit.album.AlbumUtils;
import com.garridor.video_edit.album.Size;
import com.garridor.view.SampleListView;
import com.garridor.view.SlideListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TailList extends SampleListView implements
		AbsListView.OnScrollListener,
		CommentListManager.CommentListListener,
		TailManager.TailListener,
		SlideListener {

	private LayoutInflater mInflater;

	/**
	 * Copy of TailManager's tails for the host video, replaced as a whole by refreshData.
	 */
	private ArrayList<TailManager.TailItem> mArray = new ArrayList<TailManager.TailItem>();

	/**
	 * Height limit given to every row the adapter creates.
	 */
	private int mMaxHeight = 0;

	/**
	 * 是否展示自己的tail
	 */
	private boolean mShowHost = false;
	VideoInfoDto mHostVideoInfo;
	/**
	 * Tail built for the host video itself and shown as row 0 when mShowHost is set;
	 * refreshHostComments rebuilds its comment list.
	 */
	private TailDto mHostTailInfo;

	public TailList(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * A null videoInfo leaves the list without an adapter or listeners. This must run once before
	 * scrolling, because the adapter and the callbacks read mHostVideoInfo.
	 */
	public void init(VideoInfoDto videoInfo, int maxHeight, boolean showHost) {
		if (videoInfo == null) {
			return;
		}
		mShowHost = showHost;
		mHostVideoInfo = videoInfo;
		mMaxHeight = maxHeight;

		setAdapter(new TailListAdapter());
		setOnScrollListener(this);
		TailManager.getInstance().addListener(this);
		// A null result means nothing is cached, so a load starts and onTailListChange later calls
		// refreshData; otherwise the cached tails are shown at once.
		if (TailManager.getInstance().getTails(mHostVideoInfo.getVideo_id()) == null) {
			TailManager.getInstance().loadTails(mHostVideoInfo.getVideo_id(), true);
		} else {
			refreshData();
		}

		// Floor 0 makes TailListItem show its non-numbered label for this row.
		mHostTailInfo = new TailDto();
		mHostTailInfo.setVideo_Info(mHostVideoInfo);
		mHostTailInfo.setTail_floor(0);
		if (null == CommentListManager.getInstance().getComments(mHostVideoInfo.getVideo_id())) {
			CommentListManager.getInstance().requestComments(mHostVideoInfo.getVideo_id());
		} else {
			refreshHostComments();
		}
		CommentListManager.getInstance().addListener(this);
		setSlideListener(this);
	}

	public void onResume() {
		// Every child is cast to TailListItem, which is the only row type the adapter inflates.
		for (int i = 0; i < getChildCount(); i++) {
			TailListItem v = (TailListItem) getChildAt(i);
			v.onResume();
		}
	}

	public void onPause() {
		for (int i = 0; i < getChildCount(); i++) {
			TailListItem v = (TailListItem) getChildAt(i);
			v.onPause();
		}
	}

	public void onDestroy() {
		TailManager.getInstance().removeListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		checkItemVisible();
		// When the last row comes into view, a load is requested. hasMore is true while the
		// video's tail_num is larger than the number of tails held: 25 against 20 loaded gives
		// true, and 25 against 25 gives false.
		if (mHostVideoInfo != null && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
			boolean hasMore = (mHostVideoInfo != null && mArray != null && mHostVideoInfo.getTail_num() > mArray.size());
			TailManager.getInstance().loadTails(mHostVideoInfo.getVideo_id(), hasMore);
		}
	}

	class TailListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The host row adds one row, so 4 tails give 5 rows.
			return mShowHost ? mArray.size() + 1 : mArray.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TailListItem item;
			// Rows are inflated once and then reused, so the listener and the height limit are set
			// only on new rows and must not differ by position.
			if (convertView == null) {
				item = (TailListItem) mInflater.inflate(R.layout.tail_adapter_list_item, null);
				item.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				item.setListener(mItemListener);
				item.setMaxHeight(mMaxHeight);
			} else {
				item = (TailListItem) convertView;
			}
			// With the host row, position 0 shows mHostTailInfo and position p shows tail p-1;
			// without it, position p shows tail p.
			if (mShowHost) {
				if (position == 0) {
					item.setTailInfo(mHostTailInfo);
				} else {
					item.setTailInfo(mArray.get(position - 1).dto);
				}
			} else {
				item.setTailInfo(mArray.get(position).dto);
			}

			// Checked again on every bind so that a reused row moving into view gets its play
			// state updated.
			TailList.this.checkItemVisible();
			return item;
		}
	}

	Handler mHandler = new TailListHandler(this);

	public void checkItemVisible() {
		//遍历，找到展示面积最大的一个
		Size screenSize = AlbumUtils.getScreenSize(getContext());
		// Each child's visible height is its window top and bottom clamped to 0 and the screen
		// height, so a 600 px row at y=-200 shows 400 px. On a tie the earlier child wins, and if
		// no child shows any height, child 0 stays selected.
		int timeMaxC = 0;
		int timeMax = 0;
		for (int i = 0; i < getChildCount(); i++) {
			TailListItem cItem = (TailListItem) getChildAt(i);
			int[] location = new int[2];
			cItem.getLocationInWindow(location);
			int sTop = Math.max(location[1], 0);
			int sBottom = Math.min(location[1] + cItem.getHeight(), screenSize.height);
			int visibleHeight = sBottom - sTop;
			if (visibleHeight > timeMax) {
				timeMax = visibleHeight;
				timeMaxC = i;
			}
		}

		for (int i = 0; i < getChildCount(); i++) {
			TailListItem cItem = (TailListItem) getChildAt(i);
			// Exactly one child is marked visible and may play; setCanSee(false) stops all the
			// others.
			if (i == timeMaxC) {
				cItem.setCanSee(true);
			} else {
				cItem.setCanSee(false);
			}
		}
	}

	private TailListItem.OnMoreClickListener mItemListener = new TailItemMenuListener(this);

	@Override
	public void onAddTail(long videoId, long tailId) {

	}

	@Override
	public void onDelTail(long videoId, long tailId) {

	}

	@Override
	public void onTailListChange(long videoId) {
		// Only changes for the host video refresh the rows.
		if ((mHostVideoInfo != null) && (videoId == mHostVideoInfo.getVideo_id())) {
			refreshData();
		}
	}

	public void refreshData() {
		if (mHostVideoInfo != null) {
			List<TailManager.TailItem> array = TailManager.getInstance().getTails(mHostVideoInfo.getVideo_id());
			// A null list keeps the current rows, while an empty list clears them.
			if (array != null) {
				mArray.clear();
				mArray.addAll(array);
				((TailListAdapter) getAdapter()).notifyDataSetChanged();
			}

		}
	}

	/**
	 * The popup needs the context to be an Activity; index goes to DeleteTailClickListener
	 * together with this list.
	 */
	final void showSelfMenu(int index) {
		if (null == mHostVideoInfo) {
			return;
		}
		View root = LayoutInflater.from(getContext()).inflate(R.layout.menu_tail_self, null);
		DeleteTailClickListener listener = new DeleteTailClickListener(this, index);
		root.findViewById(R.id.button_delete_tail).setOnClickListener(listener);
		PopupHelper.showDialog(root, (Activity) getContext(), LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Both report buttons share one listener that carries vId, and the share button is hidden in
	 * this menu.
	 */
	final void showOtherMenu(long vId) {
		View root = LayoutInflater.from(getContext()).inflate(R.layout.menu_detail_other, null);
		ReportClickListener listener = new ReportClickListener(this, vId);
		root.findViewById(R.id.button_seqing).setOnClickListener(listener);
		root.findViewById(R.id.button_laji).setOnClickListener(listener);
		root.findViewById(R.id.button_share).setVisibility(View.GONE);

		PopupHelper.showDialog(root, (Activity) getContext(), LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void slideToRight() {

	}

	@Override
	public void slideToLeft() {

	}

	/**
	 * The touch goes to the first row whose window span contains y, so a y on the shared edge of
	 * two rows goes to the upper row.
	 */
	@Override
	public void onTouchDown(float x, float y) {
		// 遍历，通知对应的listItem
		for (int i = 0; i < getChildCount(); i++) {
			TailListItem cItem = (TailListItem) getChildAt(i);
			int[] location = new int[2];
			cItem.getLocationInWindow(location);
			if ((y >= location[1]) && (y <= location[1] + cItem.getHeight())) {
				cItem.onTouchDown(x, y);
				break;
			}
		}
	}

	@Override
	public void onTouchUp(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			TailListItem cItem = (TailListItem) getChildAt(i);
			int[] location = new int[2];
			cItem.getLocationInWindow(location);
			if ((y >= location[1]) && (y <= location[1] + cItem.getHeight())) {
				cItem.onTouchUp(x, y);
				break;
			}
		}
	}

	@Override
	public void onTouchMove(float x, float y) {

	}

	@Override
	public void onTouchCancel(float x, float y) {

	}

	/**
	 * Removes both manager listeners and the slide listener when the view leaves the window, so
	 * callbacks stop reaching a detached list.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		setSlideListener(null);
		CommentListManager.getInstance().removeListener(this);
		TailManager.getInstance().removeListener(this);
	}

	@Override
	public void onTailCommListChange(long videoId) {

	}

	@Override
	public void onCommentListChange(long videoId) {
		if (mHostVideoInfo != null && mHostVideoInfo.getVideo_id() == videoId) {
			refreshHostComments();
			// The host row is rebound only while it is on screen; otherwise the adapter shows the
			// new comments the next time it binds row 0.
			if (mShowHost && getFirstVisiblePosition() == 0) {
				TailListItem item = (TailListItem) getChildAt(0);
				if (item != null) {
					item.setTailInfo(mHostTailInfo);
				}
			}
		}
	}

	/**
	 * Keeps at most the first two comments, one for each comment slot in a row; a missing list
	 * gives an empty one. It reads mHostVideoInfo, which init sets before it creates
	 * mHostTailInfo.
	 */
	public void refreshHostComments() {
		if (mHostTailInfo != null) {
			List<VideoCommentDto> clist = CommentListManager.getInstance().getComments(mHostVideoInfo.getVideo_id());
			List<VideoCommentDto> fList = new LinkedList<VideoCommentDto>();
			if (clist != null) {
				for (int i = 0; (i < clist.size()) && (i < 2); i++) {
					fList.add(clist.get(i));
				}
			}
			mHostTailInfo.setComm_list(fList);
		}
	}
}
