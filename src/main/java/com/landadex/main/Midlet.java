package com.landadex.main;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AdConfig;
import unnamed.AdListener;
import unnamed.AdLoader;
import unnamed.GameUtil;
import unnamed.SoundManager;
import unnamed.UpdateTask;

/**
 * The MIDlet: builds the splash, the menu and the game, switches between them and shows the ads.
 */
public final class Midlet extends MIDlet implements AdListener {
	/** Height of the ad band in pixels. */
	public static int V_Advert_H = 30;
	/** The screen shown: 1 splash, 2 menu, 3 game. */
	public static int Present;

	public Font fontBoldM;
	public Font fontBoldL;
	public SoundManager sound;
	public Image adOnFocus;
	public Image image_back_button;
	public Image orientation;

	SplashCanvas splash;
	MenuCanvas menu;
	GameCanvas game;
	private Timer timer;
	private AdLoader adLoader;
	/** The received ad: an Image, or the String of a text ad; null while there is none. */
	private Object ad;

	protected void startApp() {
		if (timer != null) {
			return;
		}
		fontBoldM = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		fontBoldL = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		try {
			adOnFocus = Image.createImage("/images/essentials/adfocus.png");
			image_back_button = Image.createImage("/images/essentials/back.png");
			orientation = Image.createImage("/images/essentials/orientation.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		sound = new SoundManager(this);

		splash = new SplashCanvas(this);
		menu = new MenuCanvas(this);
		game = new GameCanvas(this);
		// The ad may arrive at once, so the game that shows it must exist first.
		AdConfig.adUrl = getAppProperty("Ad-Url");
		AdConfig.adQuery = getAppProperty("Ad-Query");
		AdConfig.midlet = this;
		adLoader = new AdLoader(this);
		adLoader.start();
		GameUtil.ready = true;
		Present = 1;
		Display.getDisplay(this).setCurrent(splash);
		timer = new Timer();
		timer.schedule(new UpdateTask(this, splash, menu, game), 0, 100);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		if (timer != null) {
			timer.cancel();
		}
		splash.stopTimer();
		menu.stopTimer();
		game.stopTimer();
	}

	public void Display_Canvas_Menu() {
		Present = 2;
		Display.getDisplay(this).setCurrent(menu);
	}

	public void Display_Canvas_Game() {
		Present = 3;
		Display.getDisplay(this).setCurrent(game);
		game.startGame();
	}

	public void Exit_Midlet() {
		destroyApp(true);
		notifyDestroyed();
	}

	public void vservAdReceived(AdLoader loader) {
		ad = loader.getContent();
		game.repaint();
	}

	public void vservAdFailed(AdLoader loader) {
		ad = null;
	}

	/** Draws the ad in the top band (position 0) or the bottom band (position 2). */
	public void ShowAd(Graphics g, int position) {
		int top = position == 0 ? 0 : GameUtil.screenHeight - V_Advert_H;
		if (ad instanceof Image) {
			g.drawImage((Image) ad, GameUtil.screenWidth / 2, top + V_Advert_H / 2, Graphics.HCENTER | Graphics.VCENTER);
		} else if (ad instanceof String) {
			g.setColor(0x000000);
			g.setFont(fontBoldM);
			g.drawString((String) ad, GameUtil.screenWidth / 2, top, Graphics.TOP | Graphics.HCENTER);
		}
	}

	public void ClickAd() {
		if (ad != null) {
			adLoader.performAction();
		}
	}

	/** Asks for a fresh ad, shown on the game-over panel. */
	public void showMidBillboard() {
		adLoader.start();
	}
}
