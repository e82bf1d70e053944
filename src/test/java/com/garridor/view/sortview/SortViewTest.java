package com.garridor.view.sortview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
	public void contactsAreSortedByPinyinInitialMarkedGroupsFirstAndHashLast() {
		List<SortModel> rows = new ArrayList<SortModel>();
		for (String name : new String[] { "赵六", "3号", "李四", "张三", "阿明", "Bob" }) {
			// as the picker gives each user its letter: the pinyin's first, "#" if not A to Z
			String pinyin = CharacterParser.getInstance().getSelling(name);
			String letter = pinyin.substring(0, 1).toUpperCase();
			rows.add(row(name, letter.matches("[A-Z]") ? letter : "#", pinyin));
		}
		rows.add(row("圈子", "圈", null));
		Collections.sort(rows, new PinyinComparator());

		List<String> names = new ArrayList<String>();
		for (SortModel row : rows) {
			names.add(row.getName());
		}
		assertEquals(Arrays.asList("圈子", "阿明", "Bob", "李四", "张三", "赵六", "3号"), names);
	}

	private static SortModel row(String name, String letter, String pinyin) {
		SortModel row = new SortModel();
		row.setName(name);
		row.setSortLetters(letter);
		row.setPinyin(pinyin);
		return row;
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

		assertEquals(Arrays.asList("A", "#"), letters);
		assertEquals(View.INVISIBLE, dialog.getVisibility());
	}
}
