package com.garridor.view.sortview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The A-Z index of the user picker: names to pinyin, and the side bar's letters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SortViewTest {

	@Test
	public void namesTurnIntoPinyinAndOtherCharactersStay() {
		CharacterParser parser = CharacterParser.getInstance();
		assertEquals("zhangsan", parser.getSelling("张三"));
		assertEquals("lvxiaoTom", parser.getSelling("吕小Tom"));
		assertEquals("3dian", parser.getSelling("3点"));
	}

	@Test
	public void theSideBarReportsEachNewLetterUnderTheFinger() {
		SideBar bar = new SideBar(RuntimeEnvironment.getApplication(), null);
		bar.setIndexList(new String[] { "圈", "A", "B", "#" });
		TextView dialog = new TextView(RuntimeEnvironment.getApplication());
		bar.setTextView(dialog);
		final List<String> letters = new ArrayList<String>();
		bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				letters.add(s);
			}
		});
		bar.layout(0, 0, 30, 400);

		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 150, 0));
		assertEquals("A", dialog.getText().toString());
		assertEquals(View.VISIBLE, dialog.getVisibility());
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 190, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 390, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 390, 0));

		assertEquals(java.util.Arrays.asList("A", "#"), letters);
		assertEquals(View.INVISIBLE, dialog.getVisibility());
	}
}
