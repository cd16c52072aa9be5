package com.landadex.main;

import java.util.TimerTask;

/**
 * Timer task that repaints a given canvas and services the pending repaints.
 * Once enough ticks have passed it marks the canvas as due for a repaint.
 */
final class RepaintTask extends TimerTask {
	/** The canvas object that will be repainted. */
	private SplashCanvas canvas;
	/** Tick counter. */
	private int tick = 0;
	/** Tick limit. */
	private int tickLimit = 2;

	/** Loop task constructor. */
	RepaintTask(SplashCanvas canvas) {
		this.canvas = canvas;
		tickLimit = 2000 / this.canvas.frameInterval;
	}

	public final void run() {
		if (tick < tickLimit) { // count ticks until the limit is reached
			tick++;
		} else {
			canvas.repaintDue = true;
		}
		canvas.repaint(); 
		canvas.serviceRepaints(); 
	}
}
