/*
 * Inflates the pull-to-refresh layout directly into the given parent and finds the multi-column
 * list inside it. It then adds the header views that are not null and attaches the adapter.
 * Callers reach the list afterwards through the getter.
 */
package com.garridor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.garridor.activity.R;
import com.garridor.lib.multilist.MultiColumnPullToRefreshListView;

/**
 * 视频list的view
 */
public class VideoListView {
	private MultiColumnPullToRefreshListView mMultiColumListV = null;

	public VideoListView(Context context, ViewGroup parent,
			ListAdapter adapter, View headerV) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// With attachToRoot true, inflate returns the parent, not the new layout, so the list is
		// searched for within the parent's whole tree.
		View pullView = inflater.inflate(R.layout.sample_pull_to_refresh_act,
				parent, true);
		mMultiColumListV = (MultiColumnPullToRefreshListView) pullView
				.findViewById(R.id.pull_to_refresh_list);
		// Headers are added before the adapter is set, and a null header is skipped.
		if (headerV != null)
			mMultiColumListV.addHeaderView(headerV);
		mMultiColumListV.setAdapter(adapter);
	}

	public VideoListView(Context context, ViewGroup parent,
			ListAdapter adapter, View headerV, View headerV2, View headerV3) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View pullView = inflater.inflate(R.layout.sample_pull_to_refresh_act,
				parent, true);
		mMultiColumListV = (MultiColumnPullToRefreshListView) pullView
				.findViewById(R.id.pull_to_refresh_list);
		// Each header is checked on its own, so a null headerV still lets headerV2 and headerV3 be
		// added.
		if (headerV != null)
			mMultiColumListV.addHeaderView(headerV);
		if (headerV2 != null)
			mMultiColumListV.addHeaderView(headerV2);
		if (headerV3 != null)
			mMultiColumListV.addHeaderView(headerV3);
		mMultiColumListV.setAdapter(adapter);
	}

	public MultiColumnPullToRefreshListView getListView() {
		return mMultiColumListV;
	}
}
