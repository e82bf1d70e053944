/*
 * Contract for the trim slider: init sets the total duration, and the observer hears each move of
 * the begin or end value.
 */
package com.garridor.video_edit.import_video;

public interface TrimControl {
	public interface TrimObserver {
		public void onSliderChange();
	}

	public void init(double duration);

	public void setObserver(TrimObserver object);

	/**
	 * 获得摇杆左区间值
	 */
	public double getBegin();

	/**
	 * 获得摇杆右区间值
	 */
	public double getEnd();

}
