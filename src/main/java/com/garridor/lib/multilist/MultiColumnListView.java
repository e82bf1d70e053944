package com.garridor.lib.multilist;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.garridor.activity.R;
import com.garridor.lib.multilist.internal.PLA_AbsListView;

/**
 * The column list of the layouts: plaColumnNumber columns (2 if not set), plaLandscapeColumnNumber
 * in landscape, and plaColumnPaddingLeft / Right beside them.
 */
public class MultiColumnListView extends PLA_AbsListView {

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiColumnListView);
		int columns = a.getInt(R.styleable.MultiColumnListView_plaColumnNumber, 2);
		int landscapeColumns = a.getInt(R.styleable.MultiColumnListView_plaLandscapeColumnNumber, -1);
		int paddingLeft = a.getDimensionPixelSize(R.styleable.MultiColumnListView_plaColumnPaddingLeft, 0);
		int paddingRight = a.getDimensionPixelSize(R.styleable.MultiColumnListView_plaColumnPaddingRight, 0);
		a.recycle();
		boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		setColumns(landscape && landscapeColumns > 0 ? landscapeColumns : columns, paddingLeft, paddingRight);
	}
}
