package com.garridor.view.sortview;

import java.util.Comparator;

/**
 * Orders the rows by sort letter: the marked groups ("圈", "@", "邀" ...) first, then A to Z, and
 * "#" last; rows of one letter by their pinyin.
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		int result = rank(o1.getSortLetters()) - rank(o2.getSortLetters());
		if (result == 0) {
			result = o1.getSortLetters().compareTo(o2.getSortLetters());
		}
		if (result == 0 && o1.getPinyin() != null && o2.getPinyin() != null) {
			result = o1.getPinyin().compareTo(o2.getPinyin());
		}
		return result;
	}

	private static int rank(String sortLetters) {
		if ("#".equals(sortLetters)) {
			return 2;
		}
		return sortLetters.matches("[A-Z]") ? 1 : 0;
	}
}
