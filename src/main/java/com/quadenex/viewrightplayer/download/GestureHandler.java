/*
 * Adapts Android's GestureDetector to a two-method callback. The handler registers itself as both
 * gesture and double-tap listener, and touch events fed through handleTouch reach it via the
 * detector. Only confirmed single taps and double taps are forwarded to the GestureCallback, which
 * may be unset.
 */
package com.quadenex.viewrightplayer.download;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Represents generic gesture listener
 */

public class GestureHandler implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
	public interface GestureCallback {
		boolean onSingleTap();
		boolean onDoubleTap2();
	}

	private GestureDetector detector;
	private GestureCallback listener;

	public GestureHandler(Context context) {
		this.detector = new GestureDetector(context, this);
		detector.setOnDoubleTapListener(this);
	}

	public void setListener(GestureCallback listener) {
		this.listener = listener;
	}

	public boolean handleTouch(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	/**
	 * Returning true makes handleTouch report the down event as consumed. A touch handler that
	 * returns that result keeps receiving the rest of the gesture, which tap detection needs.
	 */
	@Override
	public boolean onDown(MotionEvent event) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent event) {}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float v1, float v2) {
		return false;
	}

	/**
	 * Without a listener, the tap is reported as unhandled.
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return (listener != null) && listener.onSingleTap();
	}

	@Override
	public boolean onDoubleTap(MotionEvent ev) {
		return (listener != null) && listener.onDoubleTap2();
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent ev) {
		return false;
	}
}
