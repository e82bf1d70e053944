/*
 * Lays out two video players in one frame for template indices 0 to 5, sized from the view and
 * each clip's width and height. setPath stores clip sizes and durations and restarts both players.
 * calcLayout, run from onSizeChanged, setTemplate and the exchange button, rewrites the layout
 * params of both containers, both players and the button, then requests layout. The orientation
 * flag picks which clip fills the primary slot, drawn beneath the secondary one. onFinishInflate
 * must run before the other methods, since it looks up every child view.
 */
package com.garridor.video_edit.shuangpin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.garridor.activity.R;
import com.garridor.video_edit.VideoHelper;
import com.garridor.video_edit.album.AlbumUtils;
import com.media.xplayer.XPlayerView;

public class ShuangpinContainer extends FrameLayout {
	private View mContainer1;
	private View mContainer2;
	private Button mButtonExchange;
	XPlayerView mPlayer1;
	XPlayerView mPlayer2;
	private String mPath1;
	private String mPath2;

	double mDuration1;
	double mDuration2;

	private int mTemplate = 0;

	/**
	 * Sizes default to 480x640 so calcLayout can run before setPath. A zero width or height would
	 * make its integer divisions throw.
	 */
	private int mWidth1 = 480;
	private int mWidth2 = 480;
	private int mHeight1 = 640;
	private int mHeight2 = 640;
	/**
	 * True puts clip 1 in the primary slot; false swaps the roles in calcLayout.
	 */
	private boolean mZheng = true;

	private com.media.xplayer.XPlayerView.XKPlayerObserver mPlayerObserver = new PlayerObserver(this);

	/**
	 * 设置素材
	 * 
	 * @param path1
	 *            视频路径1
	 * @param path2
	 *            视频路径2
	 * @param size1
	 *            视频1的宽高与时长
	 * @param size2
	 *            视频2的宽高与时长
	 */
	public void setPath(String path1, String path2, VideoHelper.VideoSize size1, VideoHelper.VideoSize size2) {
		mPath1 = path1;
		mPath2 = path2;
		mWidth1 = size1.width;
		mHeight1 = size1.height;
		mWidth2 = size2.width;
		mHeight2 = size2.height;
		mDuration1 = size1.duration;
		mDuration2 = size2.duration;
		// Sizes are stored but not laid out until the next calcLayout. Stopping first ends any
		// previous clip, and the observer goes on the shorter clip's player.
		mPlayer1.stop();
		mPlayer2.stop();
		mPlayer1.play(mPath1);
		mPlayer2.play(mPath2);
		if (mDuration1 < mDuration2) {
			mPlayer1.setObserver(mPlayerObserver);
		} else {
			mPlayer2.setObserver(mPlayerObserver);
		}
	}

	/**
	 * Unlike setTemplate, this only stores the flag; the change shows on the next calcLayout.
	 */
	public void setOrientation(boolean zheng) {
		mZheng = zheng;
	}

	public void toggleOreintation() {
		mZheng = !mZheng;
	}

	public boolean getOreintation() {
		return mZheng;
	}

	public void setTemplate(int t) {
		mTemplate = t;
		calcLayout();
	}

	public ShuangpinContainer(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Every later method uses these child fields, so nothing else may run before inflation
		// completes.
		mPlayer1 = (XPlayerView) findViewById(R.id.player1);
		mPlayer2 = (XPlayerView) findViewById(R.id.player2);
		mContainer1 = findViewById(R.id.container1);
		mContainer2 = findViewById(R.id.container2);
		mButtonExchange = (Button) findViewById(R.id.button_exchange);
		mButtonExchange.setOnClickListener(new ToggleClickListener(this));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		calcLayout();
	}

	/**
	 * Values are written into the existing params objects; an index outside 0 to 5 leaves the
	 * containers unchanged and w and h at 0.
	 */
	final void calcLayout() {
		int vw = getWidth();
		int vh = getHeight();
		int w = 0, h = 0;

		FrameLayout.LayoutParams container1params = (FrameLayout.LayoutParams) mContainer1.getLayoutParams();
		FrameLayout.LayoutParams container2params = (FrameLayout.LayoutParams) mContainer2.getLayoutParams();
		FrameLayout.LayoutParams lp1;
		FrameLayout.LayoutParams lp2;
		int tw1;
		int tw2;
		int th1;
		int th2;
		// lp1, tw1 and th1 always describe the primary slot. The secondary container is brought to
		// the front, and the button above both.
		if (!mZheng) {
			bringChildToFront(mContainer1);
			lp1 = (FrameLayout.LayoutParams) mContainer2.getLayoutParams();
			lp2 = (FrameLayout.LayoutParams) mContainer1.getLayoutParams();
			tw1 = mWidth2;
			th1 = mHeight2;
			tw2 = mWidth1;
			th2 = mHeight1;
		} else {
			bringChildToFront(mContainer2);
			lp1 = (FrameLayout.LayoutParams) mContainer1.getLayoutParams();
			lp2 = (FrameLayout.LayoutParams) mContainer2.getLayoutParams();
			tw1 = mWidth1;
			th1 = mHeight1;
			tw2 = mWidth2;
			th2 = mHeight2;
		}
		mButtonExchange.bringToFront();

		// For example, vw 1080 gives a band 810 high, split into two 540-wide halves. The
		// secondary half gets explicit margins to centre it vertically.
		if (mTemplate == 1) {
			// 左右并排
			h = vw * 480 / 640;
			w = vw;
			lp1.width = w / 2;
			lp1.height = h;
			lp1.gravity = Gravity.CENTER_VERTICAL;
			lp1.leftMargin = 0;
			lp1.topMargin = 0;
			lp1.rightMargin = 0;
			lp1.bottomMargin = 0;

			lp2.width = w / 2;
			lp2.height = h;
			lp2.gravity = Gravity.RIGHT;
			lp2.leftMargin = 0;
			lp2.rightMargin = 0;
			lp2.topMargin = (vh - lp2.height) / 2;
			lp2.bottomMargin = vh - lp2.topMargin - lp2.height;
		} else if (mTemplate == 0) {
			// 3:4 上下并排
			if ((4.f / 3) >= ((float) vh / vw)) {
				w = vh * 480 / 640;
				h = vh;
			} else {
				h = vw * 640 / 480;
				w = vw;
			}
			lp1.width = w;
			lp1.height = h / 2;
			lp1.gravity = Gravity.NO_GRAVITY;
			lp1.leftMargin = (vw - w) / 2;
			lp1.topMargin = (vh - h) / 2;
			lp1.rightMargin = 0;
			lp1.bottomMargin = 0;

			lp2.width = w;
			lp2.height = h / 2;
			lp2.gravity = Gravity.BOTTOM;
			lp2.leftMargin = (vw - lp2.width) / 2;
			lp2.rightMargin = vw - lp2.leftMargin - lp2.width;
			lp2.topMargin = 0;
			lp2.bottomMargin = (vh - h) / 2;

		} else if (mTemplate == 2) {
			// 自适应画中画，小窗在左下
			float bili = 3.f / 4;
			// The primary region is portrait 3:4 when the primary clip is at least as tall as
			// wide, otherwise landscape. The secondary window is half its width and height, in one
			// corner. For a 720x1280 clip in a 1080x1920 view, the region is 1080x1440 and the
			// window 540x720; in template 2 its top margin is 240 + 720 = 960.
			if (th1 >= tw1) {
				bili = 4.f / 3;
			}
			if (bili >= ((float) vh / vw)) {
				w = (int) ((float) vh / bili);
				h = vh;
			} else {
				h = (int) ((float) vw * bili);
				w = vw;
			}
			lp1.width = w;
			lp1.height = h;
			lp1.leftMargin = (vw - w) / 2;
			lp1.rightMargin = vw - lp1.leftMargin - w;
			lp1.topMargin = (vh - h) / 2;
			lp1.bottomMargin = vh - lp1.topMargin - h;

			lp2.width = w / 2;
			lp2.height = h / 2;
			lp2.leftMargin = lp1.leftMargin;
			lp2.rightMargin = 0;
			lp2.topMargin = lp1.topMargin + h / 2;
			lp2.bottomMargin = 0;
			lp2.gravity = Gravity.NO_GRAVITY;
		} else if (mTemplate == 3) {
			// 自适应画中画，小窗在右上
			float bili = 3.f / 4;
			if (th1 >= tw1) {
				bili = 4.f / 3;
			}
			if (bili >= ((float) vh / vw)) {
				w = (int) ((float) vh / bili);
				h = vh;
			} else {
				h = (int) ((float) vw * bili);
				w = vw;
			}
			lp1.width = w;
			lp1.height = h;
			lp1.leftMargin = (vw - w) / 2;
			lp1.rightMargin = vw - lp1.leftMargin - w;
			lp1.topMargin = (vh - h) / 2;
			lp1.bottomMargin = vh - lp1.topMargin - h;

			lp2.width = w / 2;
			lp2.height = h / 2;
			lp2.leftMargin = 0;
			lp2.rightMargin = (vw - w) / 2;
			lp2.topMargin = (vh - h) / 2;
			lp2.bottomMargin = 0;
			lp2.gravity = Gravity.TOP | Gravity.RIGHT;
		} else if (mTemplate == 4) {
			// 自适应画中画，小窗在左上
			float bili = 3.f / 4;
			if (th1 >= tw1) {
				bili = 4.f / 3;
			}
			if (bili >= ((float) vh / vw)) {
				w = (int) ((float) vh / bili);
				h = vh;
			} else {
				h = (int) ((float) vw * bili);
				w = vw;
			}
			lp1.width = w;
			lp1.height = h;
			lp1.leftMargin = (vw - w) / 2;
			lp1.rightMargin = vw - lp1.leftMargin - w;
			lp1.topMargin = (vh - h) / 2;
			lp1.bottomMargin = vh - lp1.topMargin - h;

			lp2.width = w / 2;
			lp2.height = h / 2;
			lp2.leftMargin = (vw - w) / 2;
			lp2.rightMargin = 0;
			lp2.topMargin = (vh - h) / 2;
			lp2.bottomMargin = 0;
			lp2.gravity = Gravity.TOP | Gravity.LEFT;
		} else if (mTemplate == 5) {
			// 自适应画中画，小窗在右下
			float bili = 3.f / 4;
			if (th1 >= tw1) {
				bili = 4.f / 3;
			}
			if (bili >= ((float) vh / vw)) {
				w = (int) ((float) vh / bili);
				h = vh;
			} else {
				h = (int) ((float) vw * bili);
				w = vw;
			}
			lp1.width = w;
			lp1.height = h;
			lp1.leftMargin = (vw - w) / 2;
			lp1.rightMargin = vw - lp1.leftMargin - w;
			lp1.topMargin = (vh - h) / 2;
			lp1.bottomMargin = vh - lp1.topMargin - h;

			lp2.width = w / 2;
			lp2.height = h / 2;
			lp2.leftMargin = 0;
			lp2.rightMargin = (vw - w) / 2;
			lp2.topMargin = lp1.topMargin + h / 2;
			lp2.bottomMargin = (vh - h) / 2;
			lp2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		}

		FrameLayout.LayoutParams player1lp = (FrameLayout.LayoutParams) mPlayer1.getLayoutParams();
		FrameLayout.LayoutParams player2lp = (FrameLayout.LayoutParams) mPlayer2.getLayoutParams();
		// The player params follow the same slot swap as lp1 and lp2.
		if (!mZheng) {
			player1lp = (FrameLayout.LayoutParams) mPlayer2.getLayoutParams();
			player2lp = (FrameLayout.LayoutParams) mPlayer1.getLayoutParams();
		}
		// Each player covers its slot at the clip's aspect ratio. For a 720x1280 clip in a
		// 1080x1440 slot, 1.78 ≥ 1.33, so the width becomes 1080 and the height 1920, centred.
		if (((float) th1 / tw1) >= (float) lp1.height / lp1.width) {
			player1lp.width = lp1.width;
			player1lp.height = player1lp.width * th1 / tw1;
			player1lp.leftMargin = 0;
			player1lp.rightMargin = 0;
			player1lp.topMargin = 0;
			player1lp.bottomMargin = 0;
			player1lp.gravity = Gravity.CENTER;
		} else {
			player1lp.height = lp1.height;
			player1lp.width = player1lp.height * tw1 / th1;
			player1lp.leftMargin = 0;
			player1lp.rightMargin = 0;
			player1lp.topMargin = 0;
			player1lp.bottomMargin = 0;
			player1lp.gravity = Gravity.CENTER;
		}
		if (((float) th2 / tw2) >= (float) lp2.height / lp2.width) {
			player2lp.width = lp2.width;
			player2lp.height = player2lp.width * th2 / tw2;
			player2lp.leftMargin = 0;
			player2lp.rightMargin = 0;
			player2lp.topMargin = 0;
			player2lp.bottomMargin = 0;
			player2lp.gravity = Gravity.CENTER;
		} else {
			player2lp.height = lp2.height;
			player2lp.width = player2lp.height * tw2 / th2;
			player2lp.leftMargin = 0;
			player2lp.rightMargin = 0;
			player2lp.topMargin = 0;
			player2lp.bottomMargin = 0;
			player2lp.gravity = Gravity.CENTER;
		}

		FrameLayout.LayoutParams buttonlp = (FrameLayout.LayoutParams) mButtonExchange.getLayoutParams();
		// Keeps the button 10dp inside the right and bottom edges of the content region w by h.
		buttonlp.rightMargin = (vw - w) / 2 + AlbumUtils.dpToPx(getContext(), 10.0F);
		buttonlp.bottomMargin = (vh - h) / 2 + AlbumUtils.dpToPx(getContext(), 10.0F);

		// Needed because the params were changed in place.
		requestLayout();
	}

	public void stop() {
		mPlayer1.stop();
		mPlayer2.stop();
	}

	/**
	 * A path not yet set is skipped.
	 */
	public void play() {
		if (mPath1 != null) {
			mPlayer1.play(mPath1);
		}
		if (mPath2 != null) {
			mPlayer2.play(mPath2);
		}
	}

	public int getTemplate() {
		return mTemplate;
	}

	/**
	 * Volumes follow players, not slots, so v1 goes to clip 1 whatever the orientation.
	 */
	public void setVolum(float v1, float v2) {
		mPlayer1.setVolume(v1);
		mPlayer2.setVolume(v2);
	}
}
