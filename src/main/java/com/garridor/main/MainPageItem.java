/*
 * List item view that shows one video's cover, uploader and counts. onFinishInflate looks up the
 * child views, so setData works only after inflation. setData fills those views from a
 * VideoInfoDto and picks a layout variant from the corner mark status, and getDto and
 * getVideoImage read the bound data back. Touch events press and release the cover before the
 * layout handles them.
 */
package com.garridor.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.app.XKApplication;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.dto.VideoInfoDto;
import com.garridor.manager.SpecialAccountChecker;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;
import com.garridor.view.CircleImageView;

public class MainPageItem extends LinearLayout {
	private final static String TAG = "MainPageItem";
	
	private MainPageImageView mVideoImage;
	private RelativeLayout userInfoRl;
	private CircleImageView mUserHead;
	private ImageView vip_iv;
	private TextView mUserName;
	private TextView mEggCount;
	private TextView mScore;
	
	/**
	 * Holds the last item passed to setData and stays null until a non-null item arrives.
	 */
	private VideoInfoDto mDto;
	private RelativeLayout self_vInfo_rl;
    private TextView self_egg_cnt_tv;
    private TextView self_video_time_tv;
    private LinearLayout v_forward_ll;
    private TextView v_forward_name_tv;
    private TextView top_tag_tv;
    private ImageView eggIcon;
	
	public MainPageItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	  
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		mVideoImage = (MainPageImageView) findViewById(R.id.video_image);
		top_tag_tv = (TextView)findViewById(R.id.top_tag_tv);
		userInfoRl = (RelativeLayout)findViewById(R.id.adapter_video_list_uinfo_rl);
		self_vInfo_rl = (RelativeLayout)findViewById(R.id.self_v_info_area);
		self_egg_cnt_tv = (TextView)findViewById(R.id.self_egg_cnt_tv);
		self_video_time_tv = (TextView)findViewById(R.id.self_time_tv);
		eggIcon = (ImageView)findViewById(R.id.adapter_v_list_egg_iv);
		mUserHead = (CircleImageView)findViewById(R.id.user_head);
		vip_iv = (ImageView)findViewById(R.id.vip_iv);
		mUserName = (TextView)findViewById(R.id.user_name);
		mEggCount = (TextView)findViewById(R.id.egg_count);
		mScore = (TextView)findViewById(R.id.score);
		v_forward_ll = (LinearLayout)findViewById(R.id.v_forward_ll);
		v_forward_name_tv = (TextView)findViewById(R.id.v_forward_name_tv);
	}
	
	  
	// cornerMarkStatus selects the item variant: 3 own videos, 2 creation time instead of egg count, 5 forwarded videos
	public void setData(VideoInfoDto videoInfo, int cornerMarkStatus, String ifname, String hupname) {
		// A null item leaves every view unchanged, so a recycled row keeps its previous content.
		if(videoInfo != null) {
			mDto = videoInfo;
			
			// Clearing the cover and resetting the head to the default first means the previous
			// item's images do not stay on a reused row.
			mVideoImage.setImageDrawable(null);
			mUserHead.setImageDrawable(getResources().getDrawable(R.drawable.defaut_head));
			
			mUserName.setText(videoInfo.getCreate_name());
			setEgg(videoInfo.getLiked_num());
			
			// The size is set before the image is loaded, so the cover measures to the video's
			// aspect ratio even while it still shows a placeholder color.
			mVideoImage.setVideoSize(videoInfo.getWidth(), videoInfo.getHeight());
			ImageRequestManager mImageRequestManager = XKApplication.getApp().getProcessWork().getImageRequestManager();
			mImageRequestManager.loadImage(videoInfo.getCover_url(), mVideoImage,0,0,ifname);
			mImageRequestManager.loadImage(videoInfo.getHead_url(), mUserHead, 0,0,
					hupname);
			if(videoInfo.getIf_verify()>0){
			    vip_iv.setVisibility(View.VISIBLE);
			}else{
			    vip_iv.setVisibility(View.GONE);
			}
			
			// own video: show the self info area
			if(3 == cornerMarkStatus){
				userInfoRl.setVisibility(View.GONE);
				self_vInfo_rl.setVisibility(View.VISIBLE);
				//nums
				self_egg_cnt_tv.setText(String.valueOf(mDto.getLiked_num()));
				//time
				self_video_time_tv.setText(CommonUtils.formatRelativeTime(mDto.getCreate_time()));
				// Any nonzero private level shows the top tag with fixed text. Zero keeps the
				// tag's space but hides it.
				if(mDto.getPrivate_level() != 0){
				    LogUtil.info(TAG, "top VISIBLE");
				    top_tag_tv.setText("私密");
				    top_tag_tv.setVisibility(View.VISIBLE);
				} else {
				    top_tag_tv.setVisibility(View.INVISIBLE);
                }
			}
			  
			// Status 2 swaps the egg icon for a time icon and writes the relative creation time
			// into the egg count field, replacing the count set above.
			if(2 == cornerMarkStatus){
			    eggIcon.setImageResource(R.drawable.ic_detail_time);
				mEggCount.setText(CommonUtils.formatRelativeTime(mDto.getCreate_time()));
			}
			LogUtil.info(TAG, "MainPageItem_mDto:"+mDto.getGroup_status()+",id:"+mDto.getVideo_id());
			// Status 5 shows the top tag only for group status 1, and it shows the forward row
			// with the forwarder's name and a fixed suffix.
			if(5 == cornerMarkStatus){
			    if(mDto.getGroup_status() == 1) {
			        LogUtil.info(TAG, "top VISIBLE");
			        top_tag_tv.setVisibility(View.VISIBLE);
			    } else {
			        top_tag_tv.setVisibility(View.INVISIBLE);
                }
                v_forward_ll.setVisibility(View.VISIBLE);
                v_forward_name_tv.setText(videoInfo.getForward_name()+"转发");
            }
			
			// The score line appears only for the special account. The level is capped at 4 so it
			// indexes the five labels; for example, level 7 with score 12 shows label index 4
			// followed by 12.
			if (SpecialAccountChecker.isSpecialUser()) {
				final long score = mDto.getScore();
				final long level = mDto.getLevel();
				long pos = level > 4 ? 4 : level;
				final String [] levels = {"无", "A", "B", "C", "D"};
				mScore.setText(String.format("%s %d", levels[(int)pos], score));
				mScore.setVisibility(VISIBLE);
			}
		}
	}
	
	private void setEgg(int egg) {
		mEggCount.setText(String.valueOf(egg));
	}
	
	public VideoInfoDto getDto() {
		return mDto;
	}
	
	public Bitmap getVideoImage() {
		// Returns null when no cover drawable is set, as happens right after setData clears it.
		BitmapDrawable d = (BitmapDrawable)mVideoImage.getDrawable();
		if(d != null) {
			return d.getBitmap();
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// Only down, cancel and up change the pressed look. Every event still goes to the layout's
		// own handling, and that result is returned.
		if(action == MotionEvent.ACTION_DOWN) {
			mVideoImage.setPress(true);
		} else if(action == MotionEvent.ACTION_CANCEL) {
			mVideoImage.setPress(false);
		} else if(action == MotionEvent.ACTION_UP) {
			mVideoImage.setPress(false);
		}
		return super.onTouchEvent(event);
	}
}
