/*
 * Holds the overlay bubbles for one video frame and renders them onto frame pixels. addBubble
 * inflates and sizes a bubble, centres it and registers this view as its observer. Close, text and
 * position callbacks from bubbles report through notifyImageModified with this frame's index, and
 * double-tap and menu events go to the same FrameEditorObserver. drawBubble sends a pixel buffer
 * to the handler and blocks the caller. drawBubbleOnUIThread composites the bubble layer over
 * those pixels, and getThumb does the same over a copy of a thumbnail.
 */
package com.garridor.video_edit.decorate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garridor.activity.R;

import java.util.ArrayList;

/**
 * 可编辑的帧
 * 本类处理气泡的添加、遍历等操作
 * 但不处理气泡本身的属性，如文字改变、坐标改变
 */
public class FrameEditor extends FrameLayout implements
	View.OnClickListener, BubbleText.BubbleObserver
{
	private final static int msg_drawBubble = 1;
	private static final int mBubbleWidth  = 200;
	private static final int mBubbleHeight = 100;
	
	private Handler mHandler;
	
	private FrameEditorObserver mObserver;	// 整个画面发生变化的通知
	private int mIndex;			// 本帧的index
	
	/**
	 * Kept in step with the child views: addBubble adds to both, and onBubbleClickClose removes
	 * from both.
	 */
	private ArrayList<BubbleText> mArrayBubble;
	
	public FrameEditor(Context context) {
		super(context);
		
		mArrayBubble = new ArrayList<BubbleText>();
		setOnClickListener(this);
		mIndex = 0;
		mHandler = new RenderHandler(this);
	}
	
	public void setObserver(FrameEditorObserver e) {
		mObserver = e;
	}
	
	public void setIndex(int index) {
		mIndex = index;
	}

    /**
     * 添加一个Bubble
     */
	public void addBubble(int rawid, boolean isDialog, boolean bombFrame, int color, int left, int right,
                          int top,int bottom) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), rawid);
		
		BubbleText t = (BubbleText)LayoutInflater.from(getContext()).inflate(R.layout.decorate_bubble_text, null);
        int offset = (int)getResources().getDimension(R.dimen.bubble_offset);
        // The size is the bitmap scaled by 1.5 plus one offset, with a floor of four offsets per
        // side. For example, a 100×30 bitmap with offset 20 gives 170×65, and the floor raises the
        // height to 80.
        int bw = (int)(bitmap.getWidth() * 1.5 + offset);
        int bh = (int)(bitmap.getHeight() * 1.5 + offset);
        if (bw < 4 * offset) bw = 4 * offset;
        if (bh < 4 * offset) bh = 4 * offset;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(bw, bh);
		t.setLayoutParams(lp);
        if (isDialog) {
            t.setType(0);
        } else {
            t.setType(1);
        }
		t.setBitmap(bitmap);
		// getWidth is 0 before this view is laid out, so centring at that point places the bubble
		// at -bw/2.
		t.setX((getWidth() - bw) / 2);  // 在画面中居中
		t.setY((getHeight() - bh) / 2);

        t.setIsHaveBg(bombFrame);
        t.setTextColor(color);
        t.setTextMargin(left, right, top, bottom);
		addBubble(t);
	}
	
	/**
	 * Registers the callbacks before the view is added, then notifies the observer once for the
	 * new bubble.
	 */
	public void addBubble(BubbleText t) {
		t.setObserver(this);
		addView(t);
		mArrayBubble.add(t);
		notifyImageModified();
	}
	
	/**
	 * The observer is optional; when none is set, changes go unreported.
	 */
	private void notifyImageModified() {
		if (mObserver != null) mObserver.onImageModified(mIndex);
	}
	
	/**
	 * Carries one drawBubble call to the handler and back: the inputs, the lock the caller waits
	 * on, and result, which stays null unless something fills it.
	 */
	class BitmapRequest {
		Bitmap result;
		int pixels[];
		int width;
		int height;
		Object lock;
	}
	
	public Bitmap drawBubble(int pix[], int w, int h) {
		final Object wainter = new Object();
		BitmapRequest r = new BitmapRequest();
		r.pixels = pix;
		r.width = w;
		r.height = h;
		r.lock = wainter;
		Message m = new Message();
		m.what = msg_drawBubble;
		m.obj = r;
		
		// Sending while holding the lock means a notify from the handler side can only run once
		// wait has released the lock. The wait ends on notify or after 10 s; on a timeout or an
		// interrupt, result may still be null.
		synchronized (wainter) {
			mHandler.sendMessage(m);
			try {
				wainter.wait(10000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return r.result;
	}
	
	/**
	 * 画Bubble
	 */
	public Bitmap drawBubbleOnUIThread(int pix[], int w, int h) {
		for (BubbleText t : mArrayBubble) {
			t.PrepareSave();
		}
		Bitmap b1, b2;
		// Draws at the layout-param size and then scales into w×h. For example, a 400×300 layout
		// drawn into 800×600 pixels is stretched 2×.
		int width = getLayoutParams().width;
		int height = getLayoutParams().height;
		
		try {
			b1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
		Canvas c1 = new Canvas();
		c1.setBitmap(b1);
		
		// The background is removed while drawing so that b1 holds only the bubbles over
		// transparency; it is restored afterwards.
		Drawable bg = getBackground();
		setBackgroundDrawable(null);
		
		measure(width, height);
		layout(0, 0, width, height);
		draw(c1);
		
		if (bg != null) setBackgroundDrawable(bg);
		
		Canvas c2 = new Canvas();
		try {
			b2 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			// Copies rows with stride w, so pix must hold at least w*h values. Any exception here
			// makes the method return null.
			b2.setPixels(pix, 0, w, 0, 0, w, h);
			c2.setBitmap(b2);
			Rect src = new Rect(0, 0, b1.getWidth(), b1.getHeight());
			Rect dst = new Rect(0, 0, w, h);
			c2.drawBitmap(b1, src, dst, null);
		} catch (Exception e) {
			e.printStackTrace();
			b2 = null;
		}
		
		return b2;
	}
	
	public Bitmap getThumb(Bitmap origin) {
		Bitmap output = null;
		// With no bubbles there is nothing to overlay; HorizontalThumbList then shows the original
		// bitmap.
		if (getBubbleCount() == 0) return null;
		
		Bitmap b1;
		int width = getLayoutParams().width;
		int height = getLayoutParams().height;
		
		try {
			b1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
		Canvas c1 = new Canvas();
		c1.setBitmap(b1);
		
		Drawable bg = getBackground();
		setBackgroundDrawable(null);
		
		measure(width, height);
		layout(0, 0, width, height);
		draw(c1);
		
		setBackgroundDrawable(bg);
		
		Canvas c2 = new Canvas();
		try {
			// Draws onto a mutable RGB_565 copy so that origin is left unchanged, stretching the
			// overlay to the copy's size.
			Bitmap copy = origin.copy(Bitmap.Config.RGB_565, true);
			c2.setBitmap(copy);
			Rect src = new Rect(0, 0, b1.getWidth(), b1.getHeight());
			Rect dst = new Rect(0, 0, copy.getWidth(), copy.getHeight());
			c2.drawBitmap(b1, src, dst, null);
			output = copy;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return output;
	}
	
	public int getBubbleCount() {
		return mArrayBubble.size();
	}
	
	@Override
	public void onClick(View v) {
		// A tap on the frame view itself hides the border of every bubble.
		hideAllBubbleBorder();
	}
	
	private void hideAllBubbleBorder() {
		for (BubbleText t : mArrayBubble) {
			t.showBorder(false);
		}
	}
	
	@Override
	public void onBubbleDoubleTab(BubbleText b) {
		mObserver.onShowEnterLayer(b);
	}
	
	@Override
	public void onBubbleClickClose(BubbleText b) {
		// Matches by identity and removes only the first match. A bubble that is not in the list
		// changes nothing and sends no notification.
		for (int i = 0; i < mArrayBubble.size(); i++) {
			if (mArrayBubble.get(i) == b) {
				mArrayBubble.remove(i);
				removeView(b);
				notifyImageModified();
				break;
			}
		}
	}
	
	@Override
	public void onBubbleClickMenu(BubbleText b) {
		mObserver.onShowMenu(b);
	}
	
	@Override
	public void onBubbleTextChange() {
		notifyImageModified();
	}
	
	@Override
	public void onBubblePosChange() {
		notifyImageModified();
	}
	
	interface FrameEditorObserver {
		void onImageModified(int index);
		void onShowMenu(BubbleText b);
		void onShowEnterLayer(BubbleText b);
	}
}
