/*
 * Keeps a fixed, ordered catalogue of bubble styles, each pairing a drawable with a text color,
 * four stretch margins and an editable flag, read by position through size() and getStyle(). The
 * table is filled by the field initializer, so it is complete before the constructor runs its
 * empty init step. Order matters: the activity's bubble list shows entries in array order and
 * passes the tapped position straight back to getStyle.
 */
package com.garridor.video_edit.decorate;

import com.garridor.activity.R;

public class BubbleStore {

    /**
     * Colors are 32-bit ARGB ints with opaque alpha; the four numbers after each color are, in
     * constructor order, the left, top, right and bottom stretch margins. The last three entries
     * have zero margins and editable set to false, unlike every entry above them.
     */
    private BubbleStyle[] styles = {
            new BubbleStyle(R.drawable.q01, 0xffffffff, 26, 8, 26, 8, true),
            new BubbleStyle(R.drawable.q02, 0xffffffff, 26, 8, 26, 8, true),
            new BubbleStyle(R.drawable.q03, 0xffffffff, 26, 8, 26, 8, true),
            new BubbleStyle(R.drawable.q33, 0xffffe26e, 6, 4, 6, 4, true),
            new BubbleStyle(R.drawable.q34, 0xffffffff, 16, 10, 16, 10, true),
            new BubbleStyle(R.drawable.q04, 0xff000000, 46, 68, 90, 100, true),
            new BubbleStyle(R.drawable.q05, 0xffffffff, 94, 60, 108, 56, true),
            new BubbleStyle(R.drawable.q06, 0xff000000, 86, 86, 78, 78, true),
            new BubbleStyle(R.drawable.q07, 0xff000000, 70, 110, 70, 82, true),
            new BubbleStyle(R.drawable.q08, 0xff000000, 22, 98, 52, 40, true),
            new BubbleStyle(R.drawable.q09, 0xfffcb040, 26, 44, 28, 70, true),
            new BubbleStyle(R.drawable.q10, 0xff623910, 26, 34, 46, 34, true),
            new BubbleStyle(R.drawable.q11, 0xff727171, 26, 50, 34, 38, true),
            new BubbleStyle(R.drawable.q12, 0xff00cea1, 54, 34, 30, 26, true),
            new BubbleStyle(R.drawable.q13, 0xff000000, 126, 60, 42, 50, true),
            new BubbleStyle(R.drawable.q14, 0xffff4616, 22, 88, 34, 30, true),
            new BubbleStyle(R.drawable.q15, 0xff4c412f, 24, 42, 26, 78, true),
            new BubbleStyle(R.drawable.q16, 0xff747474, 38, 48, 38, 44, true),
            new BubbleStyle(R.drawable.q17, 0xff424241, 50, 40, 42, 36, true),
            new BubbleStyle(R.drawable.q18, 0xffef5959, 40, 40, 40, 50, true),
            new BubbleStyle(R.drawable.q19, 0xff6d162d, 34, 40, 30, 48, true),
            new BubbleStyle(R.drawable.q20, 0xffd85700, 30, 28, 30, 42, true),
            new BubbleStyle(R.drawable.q21, 0xffff0000, 0, 0, 0, 0, false),
            new BubbleStyle(R.drawable.q22, 0xff000000, 0, 0, 0, 0, false),
            new BubbleStyle(R.drawable.q23, 0xffffffff, 0, 0, 0, 0, false), };

    public BubbleStore() {
        init();
    }

    private void init() {

    }

    public int size() {
        return styles.length;
    }

    /**
     * There is no bounds check, so an index outside 0 to size()-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public BubbleStyle getStyle(int index) {
        return styles[index];
    }

    /**
     * Non-static inner class, so each style holds a reference to its store. Its fields are public
     * and mutable, and getStyle returns the shared instance, so a caller writing to it changes the
     * catalogue for every later reader.
     */
    public class BubbleStyle {
        public BubbleStyle(int res, int color, int sl, int st, int sr, int sb,
                boolean edit) {
            resId = res;
            this.color = color;
            stretchLeft = sl;
            stretchTop = st;
            stretchRight = sr;
            stretchBottom = sb;
            editable = edit;
        }

        public int resId;
        public int color;
        public int stretchLeft, stretchTop, stretchRight, stretchBottom;
        public boolean editable;
    }
}
