/*
 * Supplies the newest-first order that RoughBoxManager.reload uses in Collections.sort after
 * listing the rough-box directory.
 */
package com.garridor.rough_box;

import com.garridor.rough_box.RoughBoxManager.RoughBoxEntry;

import java.util.Comparator;

// Orders entries newest first
class FileTimeComparator implements Comparator {
	final RoughBoxManager manager;

	FileTimeComparator(RoughBoxManager rbmanager) {
		manager = rbmanager;
	}

	@Override
	public int compare(Object object, Object object1) {
		RoughBoxEntry re = (RoughBoxEntry) object;
		RoughBoxEntry re2 = (RoughBoxEntry) object1;

		// The long difference is reduced to -1, 0 or 1 rather than cast to int. For example, re at
		// 100 and re2 at 300 gives diff 200 and returns 1, so re sorts after the newer re2.
		long diff = re2.lastModified - re.lastModified;
		if (diff < 0) {
			return -1;
		} else if (diff == 0) {
			return 0;
		} else {
			return 1;
		}
	}
}
