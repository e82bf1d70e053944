package com.garridor.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part in the tests of the start: the main looper run on its clock, the views on a screen. */
final class Host {

	private Host() {
	}

	/** Steps the main looper (100 ms of its clock a step) until done holds; false after 20 s. */
	static boolean runUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (done.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** The views of type under root that are shown. */
	static <T extends View> List<T> shown(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(root, type, found);
		return found;
	}

	private static <T extends View> void collect(View v, Class<T> type, List<T> found) {
		if (!v.isShown()) {
			return;
		}
		if (type.isInstance(v)) {
			found.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), type, found);
			}
		}
	}

	/** The page the first pager under root is on (its pages lie side by side, one pager width apart). */
	static View page(View root) {
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = shown(root, ViewPager.class).get(0);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	/** The shown text view under root whose text is text, or null. */
	static TextView text(View root, String text) {
		for (TextView tv : shown(root, TextView.class)) {
			if (text.contentEquals(tv.getText())) {
				return tv;
			}
		}
		return null;
	}
}
