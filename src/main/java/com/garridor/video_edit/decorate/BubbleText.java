package com.garridor.video_edit.decorate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garridor.activity.R;

/**
 * One bubble or decoration on a frame: its picture behind the text, and, while selected, a border
 * with the close, copy-menu and spin handles. A drag moves it, a tap selects it, and a double tap
 * on a text bubble asks for new text.
 */
public class BubbleText extends FrameLayout implements View.OnClickListener {

	interface BubbleObserver {
		void onBubbleDoubleTab(BubbleText b);
		void onBubbleClickClose(BubbleText b);
		void onBubbleClickMenu(BubbleText b);
		void onBubbleTextChange();
		void onBubblePosChange();
	}

	/** The bubble is drawn at 1.5 times its picture (FrameEditor.addBubble), so are the insets. */
	private static final float PICTURE_SCALE = 1.5F;

	BubbleObserver mObserver;
	/** Angle (radians) and distance of the spin handle's touch, taken on down; see BubbleTouchListener. */
	float mRotationOffset;
	float mRadiusOffset;

	private TextView mText;
	private View mClose;
	private View mCopy;
	private ImageView mSpin;
	private int mType = 1;
	private Bitmap mBitmap;
	private boolean mHaveBg = true;
	private int[] mMargin = new int[4];
	private GestureDetector mDetector;
	private float mDownX, mDownY, mStartX, mStartY;
	private boolean mMoved;

	public BubbleText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				showBorder(true);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (mType == 0 && mObserver != null) {
					mObserver.onBubbleDoubleTab(BubbleText.this);
				}
				return true;
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mText = (TextView) findViewById(R.id.text);
		mClose = findViewById(R.id.close);
		mCopy = findViewById(R.id.copy);
		mClose.setOnClickListener(this);
		mCopy.setOnClickListener(this);

		// The text sits inside the offset that FrameEditor adds around the picture; the handles sit
		// in that offset's corners.
		int offset = (int) getResources().getDimension(R.dimen.bubble_offset);
		((LayoutParams) mText.getLayoutParams()).setMargins(offset / 2, offset / 2, offset / 2, offset / 2);
		mSpin = new ImageView(getContext());
		mSpin.setImageResource(R.drawable.ic_edit_decoration_spin);
		addView(mSpin, new LayoutParams(offset, offset, Gravity.BOTTOM | Gravity.RIGHT));
		mSpin.setOnTouchListener(new BubbleTouchListener(this));
		showBorder(false);
	}

	public void setObserver(BubbleObserver observer) {
		mObserver = observer;
	}

	/** 0: a dialog bubble that holds text; 1: a picture only. */
	public void setType(int type) {
		mType = type;
	}

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		updateBackground();
	}

	public void setIsHaveBg(boolean haveBg) {
		mHaveBg = haveBg;
		updateBackground();
	}

	private void updateBackground() {
		if (mHaveBg && mBitmap != null) {
			mText.setBackgroundDrawable(new BitmapDrawable(getResources(), mBitmap));
		} else {
			mText.setBackgroundDrawable(null);
		}
		applyMargin();
	}

	public void setTextColor(int color) {
		mText.setTextColor(color);
	}

	/** The text's insets within the picture, in the picture's pixels. */
	public void setTextMargin(int left, int right, int top, int bottom) {
		mMargin = new int[] { left, right, top, bottom };
		applyMargin();
	}

	private void applyMargin() {
		// setBackgroundDrawable takes the picture's padding, so the insets are set after it.
		mText.setPadding((int) (mMargin[0] * PICTURE_SCALE), (int) (mMargin[2] * PICTURE_SCALE),
				(int) (mMargin[1] * PICTURE_SCALE), (int) (mMargin[3] * PICTURE_SCALE));
	}

	public void setText(String text) {
		mText.setText(text);
		if (mObserver != null) {
			mObserver.onBubbleTextChange();
		}
	}

	public String getText() {
		return mText.getText().toString();
	}

	public void setScale(float scale) {
		setScaleX(scale);
		setScaleY(scale);
	}

	/** Hides the border and handles, so only the bubble itself is drawn into the video. */
	public void PrepareSave() {
		showBorder(false);
	}

	public void showBorder(boolean show) {
		int v = show ? VISIBLE : INVISIBLE;
		mClose.setVisibility(v);
		mCopy.setVisibility(v);
		mSpin.setVisibility(v);
		if (show) {
			setBackgroundResource(R.drawable.bg_bubble_text);
		} else {
			setBackgroundDrawable(null);
		}
	}

	/** Makes t the same bubble as this one, at the same place, turn and size. */
	void copyTo(BubbleText t) {
		t.setLayoutParams(new LayoutParams(getLayoutParams().width, getLayoutParams().height));
		t.setType(mType);
		t.mHaveBg = mHaveBg;
		t.setBitmap(mBitmap);
		t.setTextColor(mText.getCurrentTextColor());
		t.setTextMargin(mMargin[0], mMargin[1], mMargin[2], mMargin[3]);
		t.mText.setText(mText.getText());
		t.setX(getX());
		t.setY(getY());
		t.setRotation(getRotation());
		t.setScale(getScaleX());
	}

	@Override
	public void onClick(View v) {
		if (mObserver == null) {
			return;
		}
		if (v == mClose) {
			mObserver.onBubbleClickClose(this);
		} else if (v == mCopy) {
			mObserver.onBubbleClickMenu(this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getRawX();
			mDownY = event.getRawY();
			mStartX = getX();
			mStartY = getY();
			mMoved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			setX(mStartX + event.getRawX() - mDownX);
			setY(mStartY + event.getRawY() - mDownY);
			mMoved = true;
			break;
		case MotionEvent.ACTION_UP:
			if (mMoved && mObserver != null) {
				mObserver.onBubblePosChange();
			}
			break;
		default:
			break;
		}
		return true;
	}
}
