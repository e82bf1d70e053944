package com.garridor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.garridor.activity.R;
import com.garridor.adapter.base.ClickAction;
import com.garridor.rough_box.RoughBoxItem;
import com.garridor.rough_box.RoughBoxManager.RoughBoxEntry;
import com.garridor.video_edit.VideoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Cells of the draft grid: each draft's first frame and name, its upload state, and whether it is
 * picked for split screen. A tap on a cell or on its "upload failed" mark goes to the click
 * listener. The first frames are kept until clearBitmapCache.
 */
public class RoughBoxListAdapter extends BaseListAdapter {

	private ArrayList<RoughBoxEntry> mData = new ArrayList<RoughBoxEntry>();
	private View.OnClickListener mClickListener;
	/** Paths picked for split screen, in the order picked. */
	private LinkedHashSet<String> mSelected = new LinkedHashSet<String>();
	private HashMap<String, Bitmap> mBitmaps = new HashMap<String, Bitmap>();
	private final Activity mActivity;

	public RoughBoxListAdapter(Context context, ClickAction actionListener, Activity activity) {
		super(context, actionListener);
		mActivity = activity;
	}

	public void setOnItemClickListener(View.OnClickListener listener) {
		mClickListener = listener;
	}

	public void setData(ArrayList<RoughBoxEntry> data) {
		mData = data;
		notifyDataSetChanged();
	}

	public List<RoughBoxEntry> getData() {
		return mData;
	}

	public boolean isSelected(String path) {
		return mSelected.contains(path);
	}

	/** Picks the draft at path for split screen. */
	public void addSelected(String path) {
		mSelected.add(path);
	}

	public void removeSelected(String path) {
		mSelected.remove(path);
	}

	public int getSelectedCount() {
		return mSelected.size();
	}

	public Object[] getSelectedKeys() {
		return mSelected.toArray();
	}

	public void clearSelected() {
		mSelected.clear();
	}

	public void clearBitmapCache() {
		mBitmaps.clear();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		super.getView(position, convertView, parent);
		RoughBoxItem item = (RoughBoxItem) convertView;
		if (item == null) {
			item = (RoughBoxItem) mActivity.getLayoutInflater().inflate(R.layout.adapter_video_rough_box, parent, false);
			item.setOnClickListener(mClickListener);
			item.getFaildTv().setOnClickListener(mClickListener);
		}
		RoughBoxEntry entry = mData.get(position);
		item.setData(entry);
		item.setSel(mSelected.contains(entry.path));

		Bitmap bitmap = mBitmaps.get(entry.path);
		if (bitmap == null) {
			bitmap = VideoHelper.getVideoFrame(entry.path);
			if (bitmap != null) {
				mBitmaps.put(entry.path, bitmap);
			}
		}
		item.getImageview().setImageBitmap(bitmap);
		return item;
	}
}
