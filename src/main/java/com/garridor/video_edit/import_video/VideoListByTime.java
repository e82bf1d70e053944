/*
 * ListView that shows scanned sections as rows: a header section becomes a date line, and every
 * other section becomes a row of up to getGroupSize square thumbnails with durations. setData must
 * run before anything shows, because it computes the thumbnail size and spacing from the screen
 * width and installs the adapter. Tapping a thumbnail opens VideoCutActivity for that video with
 * request code 0, passing the source given through setSrc. Thumbnails load through a
 * ThumbnailLoader whose cache is cleared on detach or when the host calls clearCache.
 */
package com.garridor.video_edit.import_video;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.video_edit.album.AlbumUtils;
import com.garridor.video_edit.album.Size;
import com.garridor.video_edit.record.VideoRecordActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class VideoListByTime extends ListView {

	private ArrayList<VideoScanner.Section> mArray;
	private ThumbnailLoader mThumbLoader = new ThumbnailLoader();
	private LayoutInflater mInflater;
	private int mThumbSize;
	private int mSpacing;

	private Serializable mSrc = VideoRecordActivity.src_normal;

	public VideoListByTime(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSelector(R.color.transparent);
	}

	public void setSrc(Serializable src) {
		mSrc = src;
	}

	public void setData(ArrayList<VideoScanner.Section> array) {
		Size size = AlbumUtils.getScreenSize(getContext());
		mSpacing = AlbumUtils.dpToPx(getContext(), 5);
		// Splits the screen width into getGroupSize equal squares with one gap between neighbours:
		// a 1080 px width, 3 per row and 15 px spacing give (1080 - 30) / 3 = 350 px.
		mThumbSize = (size.width - mSpacing * (VideoScanner.getGroupSize() - 1))
				/ VideoScanner.getGroupSize();
		mInflater = LayoutInflater.from(getContext());
		mArray = array;
		setAdapter(new VideoListAdapter());
		// Transparent divider as tall as the horizontal gap, so spacing between rows matches
		// spacing between thumbnails.
		setDivider(new ColorDrawable(0));
		setDividerHeight(mSpacing);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		clearCache();
	}

	public void clearCache() {
		mThumbLoader.clearCache();
	}

	/**
	 * Two view types, header (0) and row (1), so ListView recycles each kind separately; the
	 * adapter also receives thumbnail clicks.
	 */
	class VideoListAdapter extends BaseAdapter implements OnClickListener {
		@Override
		public int getCount() {
			return mArray.size();
		}

		@Override
		public Object getItem(int position) {
			return mArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			VideoScanner.Section s = mArray.get(position);
			return s.header ? 0 : 1;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final VideoScanner.Section sc = mArray.get(position);
			if (sc.header) {
				TextView text;
				// A recycled view is reused only if it has the right class; only a newly made
				// header sets its text size.
				if (convertView != null && convertView instanceof TextView) {
					text = (TextView) convertView;
				} else {
					text = new TextView(getContext());
					text.setTextSize(AlbumUtils.dpToPx(getContext(), 7));
				}
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				text.setText(format.format(sc.date));
				return text;
			}
			LinearLayout line;
			// A new row is built once with getGroupSize thumbnails, each mThumbSize square, and
			// every thumbnail after the first gets a left margin of mSpacing; recycled rows keep
			// these children.
			if (convertView != null && convertView instanceof LinearLayout) {
				line = (LinearLayout) convertView;
			} else {
				line = new LinearLayout(getContext());
				line.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, mThumbSize));
				line.setOrientation(LinearLayout.HORIZONTAL);
				for (int i = 0; i < VideoScanner.getGroupSize(); ++i) {
					View thumb = mInflater.inflate(R.layout.video_import_item,
							null);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							mThumbSize, mThumbSize);
					if (0 != i) {
						lp.setMargins(mSpacing, 0, 0, 0);
					}
					thumb.setLayoutParams(lp);
					// All thumbnails share the adapter as their listener; the clicked video is
					// read back from the view's tag.
					thumb.setOnClickListener(this);
					line.addView(thumb);
				}
			}
			// Every slot is refreshed, so recycled rows carry nothing stale: slots past the item
			// count are hidden (a 2-item section in a group of 3 hides the third), and visible
			// slots get thumbnail, tag and duration.
			for (int i = 0; i < VideoScanner.getGroupSize(); ++i) {
				View thumb = line.getChildAt(i);
				if (i >= sc.items.size()) {
					thumb.setVisibility(View.GONE);
					continue;
				} else {
					VideoScanner.VideoItem v = sc.items.get(i);
					thumb.setVisibility(View.VISIBLE);
					ImageView iv = (ImageView) thumb.findViewById(R.id.thumb);
					mThumbLoader.load(iv, v.index, v.path);
					thumb.setTag(v);

					// Duration divided by 1000 is split into minutes and zero-padded seconds:
					// 125500 gives 125, shown as 2:05.
					int seconds = v.duration / 1000;
					int min = seconds / 60;
					int sec = seconds % 60;
					TextView tv = (TextView) thumb.findViewById(R.id.time);
					tv.setText(String.format("%d:%2$02d", min, sec));
				}
			}
			return line;
		}

		/**
		 * The context must be an Activity, because the list starts VideoCutActivity for result
		 * with request 0, which VideoListActivity.onActivityResult handles.
		 */
		@Override
		public void onClick(View v) {
			VideoScanner.VideoItem i = (VideoScanner.VideoItem) v.getTag();

			VideoCutActivity.start((Activity) getContext(), i.path, mSrc, 0);
		}

	}
}
