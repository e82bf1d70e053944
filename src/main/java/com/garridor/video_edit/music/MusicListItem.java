/*
 * A list row view for one music track: it shows the title, the artist and the duration, and while
 * the track plays it shows a play bar with a seek bar and the elapsed time. After inflation the
 * row listens to its own title bar and seek bar. It passes taps and finished seeks, together with
 * the row's index, to an OnItemActionListener. setInfo must run before setProgress or any seek,
 * because the elapsed time is worked out from the bound track's duration.
 */
package com.garridor.video_edit.music;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.garridor.activity.R;

public class MusicListItem extends LinearLayout implements View.OnClickListener , OnSeekBarChangeListener{
	public interface OnItemActionListener{
		void onClickItem(int index , View itemView);
		void onSeekChange(int progress, int index);
	}
	private View mTitleBar;
	private View mPlaybar;
	private TextView mSong;
	private TextView mSonger;
	private TextView mDuration;
	private TextView mDuration2;
	private TextView mTimeBegin;
	private SeekBar mSeekbar;
	private OnItemActionListener mObserver;
	private ImageView mImage;
	
	private MusicLoader.MusicInfo mMusicInfo;
	private int mIndex = 0;
	public MusicListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setObserver(OnItemActionListener observer){
		mObserver = observer;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTimeBegin = (TextView)findViewById(R.id.time_begin);
		mTitleBar = findViewById(R.id.title_bar);
		mPlaybar = findViewById(R.id.play_bar);
		mSong = (TextView)findViewById(R.id.song);
		mSonger = (TextView)findViewById(R.id.songer);
		mDuration = (TextView)findViewById(R.id.duration);
		mDuration2 = (TextView)findViewById(R.id.duration2);
		mSeekbar = (SeekBar)findViewById(R.id.seekbar);  
		mImage = (ImageView)findViewById(R.id.icon);  
		mSeekbar.setOnSeekBarChangeListener(this);
		mTitleBar.setOnClickListener(this);
	}
	
	public void setInfo(MusicLoader.MusicInfo info , int index){
		mMusicInfo = info;
		mIndex = index;
		mSeekbar.setProgress(0);
		mSong.setText(info.title);
		mSonger.setText(info.artist);
		// The duration is in milliseconds, so 185000 ms gives d = 185, which formats as "3:05"
		// with unpadded minutes and two-digit seconds.
		int d = info.duration/1000;
		String timestr = String.format("%d:%2$02d" , d/60 , d%60);
		mDuration.setText(timestr);
		mDuration2.setText(timestr);
	}
	   
	public void setProgress(int pos){
		mSeekbar.setProgress(pos);
		this.updateBeginTime();
	}
	
	public void play(boolean b){
		if (b) {
			mPlaybar.setVisibility(View.VISIBLE);
			mSong.setTextColor(getContext().getResources().getColor(R.color.xk_green));
			mImage.setImageResource(R.drawable.ic_edit_music_mine_pause);
			// Each row that starts playing resets its seek bar to zero.
			mSeekbar.setProgress(0);
		}else {
			mSong.setTextColor(Color.WHITE);
			mPlaybar.setVisibility(View.GONE);
			mImage.setImageResource(R.drawable.ic_edit_music_normal);
		}
		
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.title_bar) {
			// The observer is used without a null check, so setObserver must be called before the
			// row can be tapped.
			mObserver.onClickItem(mIndex , this);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Only the position at release is reported, not each drag step, so the listener seeks once
		// per gesture.
		int progress = mSeekbar.getProgress();
		mObserver.onSeekChange(progress , mIndex);
		updateBeginTime();
	}
	public int getSeek(){
		return mSeekbar.getProgress();
	}
	
	public void updateBeginTime(){
		// The track length is scaled by progress over the bar maximum to give elapsed seconds:
		// 185000 ms at progress 50 of 100 gives 185000*50/100000 = 92, shown as "1:32".
		int d = mMusicInfo.duration * mSeekbar.getProgress()/(1000*mSeekbar.getMax());
		
		String timestr = String.format("%d:%2$02d" , d/60 , d%60);
		mTimeBegin.setText(timestr);
	}
}
