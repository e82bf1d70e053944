/*
 * Inflates the multi-column list layout directly into the given parent and finds the list inside
 * it. It then adds the header views that are not null and sets the adapter. Callers reach the list
 * through the getter.
 */
package com.garridor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.garridor.activity.R;
import com.garridor.lib.multilist.MultiColumnListView;

/**
 * video list with SwipeToRefresh feature
 */
public class VideoListViewSwipeRefresh {
	private MultiColumnListView mMultiColumListV = null;

	public VideoListViewSwipeRefresh(Context context, ViewGroup parent,
			ListAdapter adapter, View headerV) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// With attachToRoot true, inflate returns the parent itself, so findViewById searches the
		// parent's whole tree, not only the new layout.
		View pullView = inflater.inflate(R.layout.multi_column_listview,
				parent, true);
		mMultiColumListV = (MultiColumnListView) pullView
				.findViewById(R.id.mc_listview);
		if (headerV != null)
			mMultiColumListV.addHeaderView(headerV);
		mMultiColumListV.setAdapter(adapter);
	}

	public VideoListViewSwipeRefresh(Context context, ViewGroup parent,
			ListAdapter adapter, View headerV, View headerV2, View headerV3) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View pullView = inflater.inflate(R.layout.multi_column_listview,
				parent, true);
		mMultiColumListV = (MultiColumnListView) pullView
				.findViewById(R.id.mc_listview);
		// Each optional header is checked separately before the adapter is set, so any mix of null
		// and non-null headers is accepted.
		if (headerV != null)
			mMultiColumListV.addHeaderView(headerV);
		if (headerV2 != null)
			mMultiColumListV.addHeaderView(headerV2);
		if (headerV3 != null)
			mMultiColumListV.addHeaderView(headerV3);
		mMultiColumListV.setAdapter(adapter);
	}

	public MultiColumnListView getListView() {
		return mMultiColumListV;
	}
}
