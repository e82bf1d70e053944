/*
 * Shows one comment row: name, rich comment text, relative time, avatar and badges. setDto fills
 * the fields found in onFinishInflate, so it must run after inflation. For a comment flagged is9,
 * onDraw first paints a shared background bitmap cropped to the row's proportions.
 */
package com.garridor.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.app.XKApplication;
import com.garridor.dto.VideoCommentDto;
import com.garridor.util.AtTextHelper;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;

public class CommentView extends LinearLayout{
	static String TAG = "CommentView";
	private ImageView mHead;
	private TextView mName;
	private TextView mTime;
	private TextView mComment;

	private ImageView cupIv, vipIv;
	private int mIndex = 0;
	/**
	 * Set by setDto and read by onDraw to decide whether to paint the special background.
	 */
	private boolean mIs9 = false;

	/**
	 * Static, so every CommentView shares one bitmap, which is decoded the first time any is9 row
	 * draws.
	 */
	static Bitmap bmp9 = null;
	
	public CommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		mHead = (ImageView)findViewById(R.id.head);
		mName = (TextView)findViewById(R.id.name);
		mTime = (TextView)findViewById(R.id.time);
		mComment = (TextView)findViewById(R.id.comment);
		cupIv = (ImageView) findViewById(R.id.cup_icon);
		vipIv = (ImageView) findViewById(R.id.vip_iv);
	}
	
	public void setDto(boolean is9, VideoCommentDto dto, String picKey) {

		LogUtil.info(TAG, "setDto...dto:" + dto);
		mName.setText(dto.getComm_name());
		AtTextHelper atTextHelper=new AtTextHelper();
		atTextHelper.setAtText(getContext(), mComment, dto.getContent());

		// Resets the avatar first so a reused row does not show the previous user's picture while
		// the new one loads.
		mHead.setImageResource(R.drawable.defaut_head);
		XKApplication.getApp().getProcessWork().getImageRequestManager().loadImage(dto.getComm_head_url(), mHead,
				R.drawable.defaut_head, R.drawable.defaut_head, picKey);
		mTime.setText(CommonUtils.formatRelativeTime(dto.getComm_time()));
		
		mIs9 = is9;
		// Stored for CommentHeadClickListener, which reads it when the avatar is tapped.
		userId = dto.getComm_uid();
		mHead.setOnClickListener(clickL);
		// INVISIBLE keeps the cup's space in the layout, while the verify badge below uses GONE
		// and gives its space up.
		if(mIs9)
			cupIv.setVisibility(View.VISIBLE);
		else 
			cupIv.setVisibility(View.INVISIBLE);
		if (dto.getIf_verify() != 0) {
			vipIv.setVisibility(View.VISIBLE);
		} else {
			vipIv.setVisibility(View.GONE);
		}
		
		invalidate();
	}

	protected void onDraw(Canvas canvas) {
		if (mIs9) {
			if (bmp9 == null) {
				bmp9 = BitmapFactory.decodeResource(getResources(), R.drawable.nine_floor_comment_bg);
			}
			int width = bmp9.getWidth();
			// The bitmap is cropped vertically around its center to match the row's aspect ratio.
			// For example, a 100x300 bitmap on a 400x200 row gives height 50 and src rows
			// 125..175, which are then stretched over the whole row.
			int height = width * getHeight() / getWidth();
			Rect src = new Rect();
			src.left = 0;
			src.right = width;
			src.top = (bmp9.getHeight() - height) / 2;
			src.bottom = src.top + height;
			Rect dst = new Rect(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(bmp9, src, dst, null);
		}
		super.onDraw(canvas);
	}
	
	long userId;
	
	OnClickListener clickL = new CommentHeadClickListener(this);
}
