package com.garridor.view;

/**
 * Receives the touches of a SampleListView (screen coordinates) and its horizontal swipes.
 */
public interface SlideListener {

	void slideToRight();

	void slideToLeft();

	void onTouchDown(float x, float y);

	void onTouchUp(float x, float y);

	void onTouchMove(float x, float y);

	void onTouchCancel(float x, float y);
}
