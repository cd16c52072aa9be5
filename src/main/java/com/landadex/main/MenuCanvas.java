package com.landadex.main;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.SettingsStore;

/**
 * The menu: Play, Sound on/off and Exit.
 */
public final class MenuCanvas extends Canvas {
	private Midlet midlet;
	private Timer timer = null;
	private int focus = 0;

	public MenuCanvas(Midlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
	}

	public void startTimer() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					repaint();
				}
			}, 0, 100);
		}
	}

	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private String item(int index) {
		if (index == 0) {
			return "Play";
		} else if (index == 1) {
			return SettingsStore.isSoundEnabled() ? "Sound: On" : "Sound: Off";
		}
		return "Exit";
	}

	/** Height of one menu row; the three rows are centred on the screen. */
	private int rowHeight() {
		return 2 * midlet.fontBoldL.getHeight();
	}

	private int top() {
		return getHeight() / 2 - 3 * rowHeight() / 2;
	}

	protected void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setFont(midlet.fontBoldL);
		for (int i = 0; i < 3; i++) {
			g.setColor(i == focus ? 0xffcc00 : 0xffffff);
			g.drawString(item(i), getWidth() / 2, top() + i * rowHeight() + rowHeight() / 4, Graphics.TOP | Graphics.HCENTER);
		}
	}

	private void choose(int index) {
		if (index == 0) {
			midlet.Display_Canvas_Game();
		} else if (index == 1) {
			SettingsStore.write("sound", SettingsStore.isSoundEnabled() ? "off" : "on");
			repaint();
		} else if (index == 2) {
			midlet.Exit_Midlet();
		}
	}

	protected void keyPressed(int keyCode) {
		if (keyCode == -1) { // up
			focus = (focus + 2) % 3;
		} else if (keyCode == -2) { // down
			focus = (focus + 1) % 3;
		}
		repaint();
	}

	/**
	 * An item is chosen on release, so the release does not reach the game that Play shows and
	 * end its help screen at once.
	 */
	protected void keyReleased(int keyCode) {
		if (keyCode == -5 || keyCode == KEY_NUM5) { // fire or 5
			choose(focus);
		}
	}

	protected void pointerReleased(int x, int y) {
		if (y >= top() && y < top() + 3 * rowHeight()) {
			focus = (y - top()) / rowHeight();
			choose(focus);
		}
	}
}
