/*
 * Draws an on/off switch from three bitmaps and lets the user drag it. Touch events record the
 * finger position, the drag flag and the state, and onDraw uses them to pick the background and
 * place the slider. On release, the state is decided at half the background width, and the
 * listener, if any, is told. setChecked sets position and state without calling the listener.
 */
package com.garridor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garridor.activity.R;
import com.garridor.util.LogUtil;

//自定义的开关Button
public class WiperSwitch extends View implements View.OnTouchListener {
	private static final String TAG = "WiperSwitch";
	private Bitmap bg_on;
	private Bitmap bg_off;
	private Bitmap slipper_btn;
	// 是否正在滑动
	private boolean onSlip = false;
	/**
	 * Last finger x in view coordinates; onDraw compares it with half the background width.
	 */
	private float nowX;
	private boolean nowStatus = false;
	private OnChangedListener listener;
	// 用于记录按下的x坐标
	private float downX;

	public WiperSwitch(Context context) {
		super(context);
		init();
	}

	public WiperSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	// 初始化
	public void init() {
		// 加载图片
		bg_on = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_on);
		bg_off = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_off);
		slipper_btn = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_btn);
		// 设置监听
		setOnTouchListener(this);
	}

	// 重绘
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x = 0;
		LogUtil.info(TAG, "onDraw...nowX:" + nowX + ",bg_on.getWidth()/2:"
				+ bg_on.getWidth() / 2);
		// 背景图片，关闭后的图与开启后的图是一样尺寸
		if (nowX < (bg_on.getWidth() / 2)) {
			
			// With a 100-pixel-wide background, nowX 49 draws the off image and 50 or more draws
			// the on image.
			canvas.drawBitmap(bg_off, matrix, paint); // 画出关闭时的背景
		} else {
			canvas.drawBitmap(bg_on, matrix, paint); // 画出开启时的背景
		}
		// 滑动按钮
		if (onSlip) { // 是否是在滑动状态,
			// While dragging, the slider is centred on the finger. With a 100-pixel background and
			// a 40-pixel slider, nowX 30 gives x 10.
			if (nowX >= bg_on.getWidth())
				// 是否划出指定范围,不能让滑块跑到外头,必须做这判断
				x = bg_on.getWidth() - slipper_btn.getWidth() / 2;
			else
				x = nowX - slipper_btn.getWidth() / 2;
		} else if (nowStatus == false) { // 根据当前的开关状态设置滑块的位置
			// At rest the slider sits at x 0 when off or flush right when on (60 for the sizes
			// above).
			x = 0;
		}
		else if (nowStatus){
			x = bg_on.getWidth()-slipper_btn.getWidth();
		}
			

		// 对滑块位置进行异常判断---开始
		if (x < 0)
			x = 0;
		else if (x > bg_on.getWidth() - slipper_btn.getWidth()) {
			// Clamps x to 0 through background width minus slider width, so a drag at nowX 95 (x
			// 75) is drawn at 60.
			x = bg_on.getWidth() - slipper_btn.getWidth();
		}
		// 对滑块位置进行异常判断---结束

		// 画出滑块
		canvas.drawBitmap(slipper_btn, x, 0, paint);
	}

	// 触摸到该View时的响应
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// 滑动中
			nowX = event.getX();
			break;

		case MotionEvent.ACTION_DOWN:
			// 按下
			if (event.getX() > bg_off.getWidth()
					|| event.getY() > bg_off.getHeight())
				return false;
			// A press outside the off image's bounds returned false above, so no drag starts;
			// inside, the drag begins at the press point.
			onSlip = true;
			downX = event.getX();
			nowX = downX;
			break;

		case MotionEvent.ACTION_UP:
			// 松开
			onSlip = false;
			// Only the release x sets the state: at or past half width is on, otherwise off with
			// nowX reset to 0.
			if (event.getX() >= (bg_on.getWidth() / 2))
				nowStatus = true;
			else {
				nowStatus = false;
				nowX = 0;
			}
			if (listener != null) {
				// 进行了监听--调用监听接口
				listener.OnChanged(WiperSwitch.this, nowStatus);
			}
			break;
		}
		// 重画控件-会重新进入onDraw方法
		invalidate();
		// Every handled action triggers a redraw and is consumed.
		return true;
	}

	// 为该开关设置监听
	public void setOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	// 设置开关初始状态
	public void setChecked(boolean CheckState) {
		if(CheckState){
			// nowX is moved to the matching side so onDraw's background agrees with the state. No
			// redraw is requested here.
			nowX = bg_off.getWidth();
		}else{
			nowX = 0;
		}
		this.nowStatus = CheckState;
		
	}
	
	//获取是否选中状态
	public boolean getCheckStatus(){
		return this.nowStatus;
	}

	// 回调接口
	public interface OnChangedListener {
		public void OnChanged(WiperSwitch wiperSwitch, boolean checkState);
	}

}
