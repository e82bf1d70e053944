/*
 * Task that calls cutSegment on the activity's cutter, writing the span from begin to end of the
 * opened video into the output path.
 */
package com.garridor.video_edit.import_video;

class CutRunnable implements Runnable {
    final VideoCutActivity activity;
    final String path;
    final double begin;
    final double end;

    CutRunnable(VideoCutActivity activity, String path, double begin, double end) {
        this.activity = activity;
        this.path = path;
        this.begin = begin;
        this.end = end;
    }

    @Override
    public void run() {
        activity.mCutter.cutSegment(path, begin, end);
    }
}
