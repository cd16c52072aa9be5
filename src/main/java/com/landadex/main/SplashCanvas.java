package com.landadex.main;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The splash screen; after two seconds it hands over to the menu.
 */
public final class SplashCanvas extends Canvas {
	private Midlet midlet;
	/** Period of the RepaintTask in ms. */
	public int frameInterval = 100;
	/** Set by RepaintTask once the splash has shown long enough. */
	public boolean repaintDue = false;
	private Timer timer = null;
	private Image splashImage;

	public SplashCanvas(Midlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		try {
			splashImage = Image.createImage("/images/essentials/splash.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void startTimer() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new RepaintTask(this), 0, frameInterval);
		}
	}

	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	protected void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(splashImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
		if (repaintDue) {
			midlet.Display_Canvas_Menu();
		}
	}
}
