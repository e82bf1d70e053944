package com.garridor.view.pulltorefresh2.library;

import android.content.Context;
import android.view.View;

/** The pull-to-refresh view whose listener is handed the view that was pulled. */
public abstract class PullToRefreshBase<T extends View> extends com.garridor.view.pulltorefresh.PullToRefreshBase<T> {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public PullToRefreshBase(Context context) {
		super(context);
	}

	public final void setOnRefreshListener(final OnRefreshListener<T> listener) {
		super.setOnRefreshListener(new com.garridor.view.pulltorefresh.PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh(PullToRefreshBase.this);
			}
		});
	}
}
