package com.garridor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button with fully rounded ends, in three looks: the default green, a solid colour, or an
 * outline in a colour.
 */
public class RoundButton extends Button {

	static final int DEFAULT_COLOR = 0xFF00CEA1;

	public RoundButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Solid in the default green. */
	public void SetBackground() {
		SetBackgroundNoBorder(DEFAULT_COLOR);
	}

	/** Solid in color, without a border. */
	public void SetBackgroundNoBorder(int color) {
		setBackgroundDrawable(rounded(color, 0, 0));
	}

	/** No fill: only a border in color. */
	public void SetBackgroundNoBG(int color) {
		int stroke = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
		setBackgroundDrawable(rounded(Color.TRANSPARENT, stroke, color));
	}

	private static GradientDrawable rounded(int fill, int strokeWidth, int strokeColor) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(fill);
		// A radius far above half the height rounds the ends fully.
		d.setCornerRadius(9999);
		if (strokeWidth > 0) {
			d.setStroke(strokeWidth, strokeColor);
		}
		return d;
	}
}
