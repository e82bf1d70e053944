package com.garridor.view.indicator;

import android.view.View;
import android.view.ViewGroup;

/** A row of tabs that marks the selected one. */
public interface Indicator {

	void setAdapter(IndicatorAdapter adapter);

	void setOnItemSelectListener(OnItemSelectedListener listener);

	int getCurrentItem();

	void setCurrentItem(int item, boolean anim);

	/** Gives the tabs. */
	abstract class IndicatorAdapter {
		public abstract int getCount();

		public abstract View getView(int position, View convertView, ViewGroup parent);
	}

	/** Told when the user taps a tab. */
	interface OnItemSelectedListener {
		void onItemSelected(View selectItemView, int select, int preSelect);
	}
}
