/*
 * List view of local music that previews one track at a time. Tapping a row selects it and plays
 * it with MediaPlayer; tapping the selected row again stops playback and clears the selection.
 * mCurrent and mCurrentProgress remember the selected row and its seek percentage, so recycled
 * rows redraw in the right state. The owning screen reads getSelMusic and getSelSeek and calls
 * stopMusic to release the player.
 */
package com.garridor.video_edit.music;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.garridor.activity.R;
import com.garridor.video_edit.album.AlbumUtils;

import java.io.IOException;
import java.util.ArrayList;

public class MusicList extends ListView implements MusicListItem.OnItemActionListener {
	
	private LayoutInflater mInflater;
	private ArrayList<MusicLoader.MusicInfo> mArray;
	
	public MusicList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The inflater is created here, so rows can only be built by the adapter after inflation
		// has finished.
		mInflater = LayoutInflater.from(getContext());
	}
	
	/**
	 * Position of the selected row, or -1 when nothing is selected.
	 */
	int mCurrent = -1;
	/**
	 * Seek of the selected row as a percentage of the track's duration, reapplied whenever that
	 * row's view is rebuilt.
	 */
	private int mCurrentProgress = 0; 

	public void init(ArrayList<MusicLoader.MusicInfo> array) {
		mArray = array;
		setAdapter(new MusicAdapter());
		
		setDivider(new ColorDrawable(0xff555555));
		setDividerHeight(AlbumUtils.dipToPx(getContext(), 1));
		setSelector(R.color.transparent);
	}
	
	public void stopMusic() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
	
	/**
	 * Child views exist only for visible rows, so with rows 5 to 9 on screen position 7 maps to
	 * child 2; off-screen positions and -1 give null.
	 */
	private MusicListItem getItem(int position) {
		int first = getFirstVisiblePosition();
		int last = getLastVisiblePosition();
		if (position >= first && position <= last) {
			return (MusicListItem)getChildAt(position - first);
		}
		return null;
	}
	
	class MusicAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return mArray.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			MusicListItem item;
			
			// New rows get full-width layout params and this list as their observer; recycled rows
			// keep both.
			if (convertView == null) {
				item = (MusicListItem) mInflater.inflate(R.layout.music_list_item, null);
				item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
				item.setObserver(MusicList.this);
			} else {
				item = (MusicListItem) convertView;
			}
			item.setInfo(mArray.get(position), position);
			item.play(position == mCurrent);
			if (position == mCurrent) {
				item.setProgress(mCurrentProgress);
			}
			
			return item;
		}
		
	}
	
	MediaPlayer mMediaPlayer;
	
	/**
	 * Any previous player is stopped and released first, so at most one track plays. pos is handed
	 * to PlayOnPreparedListener, because preparation finishes asynchronously.
	 */
	protected void play(String path, int pos) {
		try {
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
				mMediaPlayer.release();
			}
			
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setDataSource(path);
			mMediaPlayer.prepareAsync();
			mMediaPlayer.setLooping(false);
			mMediaPlayer.setOnPreparedListener(new PlayOnPreparedListener(this, pos));
			mMediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
			mMediaPlayer.setOnErrorListener(new PlaybackErrorListener(this));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			abandonPlay();
		} catch (SecurityException e) {
			e.printStackTrace();
			abandonPlay();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			abandonPlay();
		} catch (IOException e) {
			e.printStackTrace();
			abandonPlay();
		}
	}
	
	private void abandonPlay() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
	
	public MusicLoader.MusicInfo getSelMusic() {
		return mCurrent == -1 ? null : mArray.get(mCurrent);
	}

	@Override
	public void onSeekChange(int progress, int position) {
		if (position == mCurrent) {
			MusicLoader.MusicInfo info = mArray.get(mCurrent);
			mCurrentProgress = progress;
			play(info.path, info.duration * progress / 100);
		}
	}
	
	public int getSelSeek() {
		// Returns 0 when nothing is selected or the selected row is scrolled out of view, since
		// getChildAt gives null outside the visible children.
		MusicListItem item = (MusicListItem)getChildAt(mCurrent - getFirstVisiblePosition());
		return item == null ? 0 : item.getSeek();
	}

	@Override
	public void onClickItem(int position, View view) {
		MusicLoader.MusicInfo info = mArray.get(position);
		if (mCurrent == position) {

			stopMusic();
			((MusicListItem) view).play(false);
			mCurrent = -1;
		} else {
			MusicListItem task = getItem(mCurrent);
			if (task != null) {
				task.play(false);
			}
			((MusicListItem) view).play(true);
			mCurrent = position;
			mCurrentProgress = 0;
			play(info.path, 0);
		}
	}
}
