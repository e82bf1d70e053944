package com.garridor.video_edit.decorate;

import com.garridor.activity.R;

/**
 * Fixed catalogue of decorations (stickers). An entry's array position is its position in the
 * decoration list.
 */
public class DecorateStore {

    private int[] resIds = {
            R.drawable.z01, R.drawable.z02, R.drawable.z03, R.drawable.z04, R.drawable.z05,
            R.drawable.z06, R.drawable.z07, R.drawable.z08, R.drawable.z09, R.drawable.z10,
            R.drawable.z11, R.drawable.z12, R.drawable.z13, R.drawable.z14, R.drawable.z15,
            R.drawable.z16, R.drawable.z17, R.drawable.z18, R.drawable.z19, R.drawable.z20,
            R.drawable.z21, R.drawable.z22, R.drawable.z23, R.drawable.z24, R.drawable.z25,
            R.drawable.z26, R.drawable.z27, R.drawable.z28, R.drawable.z29, R.drawable.z30,
            R.drawable.z31, R.drawable.z32, R.drawable.z33, R.drawable.z34, R.drawable.z35,
            R.drawable.z36, R.drawable.z37, R.drawable.z38, R.drawable.z39, R.drawable.z40,
            R.drawable.z41, R.drawable.z42, R.drawable.z43, R.drawable.z44, R.drawable.z45,
            R.drawable.z46, R.drawable.z47, R.drawable.z48, R.drawable.z49, R.drawable.z50,
            R.drawable.z53, R.drawable.z54, R.drawable.z57, R.drawable.z58, R.drawable.z59 };

    public DecorateStore() {
    }

    public int size() {
        return resIds.length;
    }

    /**
     * An index outside 0..size()-1 throws ArrayIndexOutOfBoundsException.
     */
    public int getResId(int index) {
        return resIds[index];
    }
}
