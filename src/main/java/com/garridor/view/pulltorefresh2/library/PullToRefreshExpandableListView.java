package com.garridor.view.pulltorefresh2.library;

import android.content.Context;
import android.widget.ExpandableListView;

/** An ExpandableListView under the pull-to-refresh header. */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		super(context);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context) {
		return new ExpandableListView(context);
	}
}
