/*
 * Boots the game's MIDlet once in MicroEmulator's headless runner and then drives it from the test
 * thread. Each game test calls play(), which enters the game from the menu, stops the game and
 * menu timers and moves every falling object away, so only explicit loop.run() ticks and paint()
 * calls change the game. Hits are handled while painting, so a test puts an object on the car and
 * paints once. The midlet, its canvas and static fields such as Midlet.Present, GameCanvas.mode,
 * Hud.score and Enemy.lettersFound outlive each test, which is why play() resets the level first.
 * Results are read from fields, screen pixels, the record store and printed output.
 */
package com.landadex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

import unnamed.AdConfig;
import unnamed.Enemy;
import unnamed.GameUtil;
import unnamed.Hud;
import unnamed.Letter;
import unnamed.SettingsStore;
import unnamed.Vehicle;

/**
 * Each job of the game, run through the real Midlet in MicroEmulator. The timers are held so that
 * every game tick and paint is the test's own. Exit ends the Midlet, so its test runs last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
	/**
	 * Set by start() and shared by every test, which all run against this one MIDlet instance.
	 */
	private static Midlet midlet;
	/**
	 * The screen that was current when start() stopped polling, kept for
	 * startShowsTheSplashThenTheMenu.
	 */
	private static Displayable shownAfterStart;
	private static GameCanvas game;
	/**
	 * Not static, because JUnit makes a new instance for each test; play() binds it to the shared
	 * canvas.
	 */
	private GameLoopTask loop;

	@BeforeClass
	public static void start() throws Exception {
		// Runs the emulator without a window, loading the MIDlet named last with the properties in
		// game.jad. The cast of the current MIDlet to Midlet below needs it loaded by the same
		// class loader as this test.
		Headless.main(new String[] { "--appclassloader", "system", "--propertiesjad", "game.jad", "com.landadex.main.Midlet" });
		// Polls up to 100 times, 100 ms apart, so for about ten seconds, until the MIDlet exists
		// and its current screen is a MenuCanvas.
		for (int i = 0; i < 100 && (midlet == null || !(shownAfterStart instanceof MenuCanvas)); i++) {
			Thread.sleep(100);
			midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
			shownAfterStart = midlet == null ? null : Display.getDisplay(midlet).getCurrent();
		}
		game = midlet.game;
	}

	/** Shows the game from the menu, past its help screen, with the timers held. */
	private void play() throws Exception {
		midlet.Display_Canvas_Menu();
		// Taps two bold-font rows above the centre. The other tests use the centre row for sound
		// and the row two below it for exit, so this row starts a game.
		midlet.menu.pointerReleased(GameUtil.screenWidth / 2, GameUtil.screenHeight / 2 - 2 * midlet.fontBoldL.getHeight());
		Midlet.Present = 0;
		// Lets the emulator's event thread show the game and start its timer before both timers
		// are stopped.
		Thread.sleep(150);
		// With both timers stopped, the only ticks are the loop.run() calls the tests make.
		game.stopTimer();
		midlet.menu.stopTimer();
		game.resetLevel(); // no shield, nitrous or caught letters left from the last test
		game.keyReleased(GameCanvas.KEY_NUM0); // leaves the help screen
		// Every tick also paints the shown game, so nothing falls unless a test puts it on the car.
		for (int i = 0; i < game.enemyCount; i++) {
			// Far above the screen and with no speed, so ticks and paints leave it there until a
			// test moves it onto the car.
			game.enemies[i].y = -1000;
			game.enemies[i].speed = 0;
		}
		for (int i = 0; i < game.dropCount; i++) {
			game.drops[i].y = -1000;
			game.drops[i].speed = 0;
		}
		// Further up still, so the power-up is not picked up by chance.
		game.powerUp.y = -10000;
		loop = new GameLoopTask(game);
		// At most 20 ticks, stopping once playerDirection is 2, the value the steering test
		// expects after a release.
		for (int i = 0; i < 20 && Vehicle.playerDirection != 2; i++) {
			loop.run(); // the car rises to where it drives
		}
	}

	/** Display.setCurrent takes effect on the emulator's event thread. */
	private static void assertShown(Displayable screen) throws InterruptedException {
		// Waits up to about one second (50 times 20 ms) for the switch.
		for (int i = 0; i < 50 && Display.getDisplay(midlet).getCurrent() != screen; i++) {
			Thread.sleep(20);
		}
		assertSame(screen, Display.getDisplay(midlet).getCurrent());
	}

	/**
	 * Draws one frame off screen. The canvas handles hits while painting, so tests also call this
	 * to resolve a collision without a tick.
	 */
	private static Image paint() {
		Image screen = Image.createImage(GameUtil.screenWidth, GameUtil.screenHeight);
		game.paint(screen.getGraphics());
		return screen;
	}

	private static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Drops the alpha byte, so results compare with plain 0xRRGGBB values.
		return rgb[0] & 0xffffff;
	}

	private static void useWord(String word) {
		// Sets the word and a fresh Letter for each character directly, so tests do not depend on
		// the word the game picked.
		game.word = word;
		game.letters = new Letter[word.length()];
		for (int i = 0; i < word.length(); i++) {
			game.letters[i] = new Letter(game, word.charAt(i), false);
		}
	}

	/** A bubble with the given letter falls onto the car. */
	private static void catchLetter(char letter) {
		Enemy enemy = game.enemies[0];
		// The bubble shows the tile at index letter - 'A', so 'C' gives 2. Placing the bubble at
		// the car's own position makes the two overlap.
		enemy.tileIndices[0] = letter - 'A';
		enemy.x = game.player.x;
		enemy.y = game.player.y;
		paint();
	}

	@Test
	public void startShowsTheSplashThenTheMenu() {
		// This test runs after most others in name order, so the splash flag has to stay set.
		assertTrue(midlet.splash.repaintDue);
		assertSame(midlet.menu, shownAfterStart);
	}

	@Test
	public void menuTurnsTheSoundOffAndPlays() throws Exception {
		midlet.Display_Canvas_Menu();
		// The centre item flips the sound setting; expecting "off" assumes sound was on when this
		// test began.
		midlet.menu.pointerReleased(GameUtil.screenWidth / 2, GameUtil.screenHeight / 2);
		assertEquals("off", SettingsStore.read("sound"));
		midlet.sound.stop(1);
		midlet.sound.play(1);
		// carSound is private, so it is read by reflection; with sound off, play(1) must leave
		// that player not started.
		Field car = midlet.sound.getClass().getDeclaredField("carSound");
		car.setAccessible(true);
		assertTrue(((Player) car.get(midlet.sound)).getState() != Player.STARTED);
		// Releasing -5 on the menu flips the setting back, leaving sound on for later tests.
		midlet.menu.keyReleased(-5);
		assertEquals("on", SettingsStore.read("sound"));

		// -1 moves the selection one item up, to the row play() taps, and releasing -5 chooses it,
		// which sets Present to 3 and shows the game.
		midlet.menu.keyPressed(-1);
		midlet.menu.keyReleased(-5);
		assertEquals(3, Midlet.Present);
		assertShown(game);
	}

	@Test
	public void introEndsOnAKeyRelease() throws Exception {
		play();
		// Forced to mode 1 after play() has left the help screen, to check that the help screen
		// paints and waits for a release.
		GameCanvas.mode = 1; // the help screen
		// The colour expected at the centre of the help screen.
		assertEquals(0xc8e6ff, pixel(paint(), GameUtil.screenWidth / 2, GameUtil.screenHeight / 2));
		// A press alone must not leave the help screen; only the release does.
		game.keyPressed(-5);
		assertEquals(1, GameCanvas.mode);
		game.keyReleased(-5);
		assertEquals(GameCanvas.MODE_PLAY, GameCanvas.mode);
	}

	@Test
	public void steeringMovesTheCarWithinTheScreen() throws Exception {
		play();
		Vehicle car = game.player;
		// A quarter of the car's width is how far the car may pass a screen edge.
		int quarter = car.sprite.getWidth() / 4;
		// -3 steers left; the first tick must move the car unless it already stood at the left
		// edge.
		game.keyPressed(-3);
		int x = car.x;
		loop.run();
		assertTrue(car.x < x || x <= 0);
		// After 60 more ticks the car must rest at the left edge, with x at most 0 but less than a
		// quarter width off screen.
		for (int i = 0; i < 60; i++) {
			loop.run();
		}
		assertTrue(car.x <= 0 && car.x > -quarter);
		game.keyReleased(-3);

		// A touch held at the right edge steers right, with the same limit at that edge.
		game.pointerPressed(GameUtil.screenWidth - 1, GameUtil.screenHeight / 2);
		x = car.x;
		loop.run();
		assertTrue(car.x > x);
		for (int i = 0; i < 60; i++) {
			loop.run();
		}
		assertTrue(car.x + car.sprite.getWidth() >= GameUtil.screenWidth && car.x + car.sprite.getWidth() < GameUtil.screenWidth + quarter);
		game.pointerReleased(GameUtil.screenWidth - 1, GameUtil.screenHeight / 2);
		// Releasing the touch returns the direction to 2, the value play() waits for.
		assertEquals(2, Vehicle.playerDirection);
	}

	@Test
	public void catchingALetterOfTheWordMarksIt() throws Exception {
		play();
		useWord("CAR");
		// 'A' is at index 1 of CAR, so only letters[1] is marked, and none of the five lives is
		// lost.
		catchLetter('A');
		assertTrue(game.letters[1].found);
		assertEquals(1, Enemy.lettersFound);
		assertEquals(5, game.hud.lives);
	}

	@Test
	public void aWrongOrFoundLetterCostsALifeUnlessShielded() throws Exception {
		play();
		useWord("CAR");
		// 'Z' is not in CAR, so lives go from 5 to 4. The first 'C' is found at no cost, but the
		// second is already found and costs one more, giving 3.
		catchLetter('Z');
		assertEquals(4, game.hud.lives);
		catchLetter('C');
		catchLetter('C');
		assertEquals(3, game.hud.lives);

		// Kind 1 is the shield: painting it on the car turns the shield on, and it is then moved
		// away so it cannot be caught again.
		game.powerUp.kind = 1;
		game.powerUp.x = game.player.x;
		game.powerUp.y = game.player.y;
		paint();
		assertTrue(game.powerUp.shieldActive);
		game.powerUp.y = -1000;
		catchLetter('Z');
		assertEquals(3, game.hud.lives);
	}

	@Test
	public void spellingTheWordWinsTheRound() throws Exception {
		// Stored as 0 so that the round's score of 1 is a new best and must be written back as
		// "1".
		SettingsStore.write("highScore", "0");
		play();
		useWord("CAR");
		catchLetter('C');
		catchLetter('A');
		catchLetter('R');
		assertTrue(game.enemies[0].showGameWon);
		assertEquals(1, Hud.score);
		assertEquals("1", SettingsStore.read("highScore"));

		Letter[] spelled = game.letters;
		// explodeMax ticks play out the win; afterwards a new word with a new Letter array and a
		// cleared count must be in place.
		for (int i = 0; i < game.enemies[0].explodeMax; i++) {
			loop.run();
		}
		assertFalse(game.enemies[0].showGameWon);
		assertNotSame(spelled, game.letters);
		assertFalse(game.letters[0].found);
		assertEquals(0, Enemy.lettersFound);
	}

	@Test
	public void aDropKnocksTheCarBackAndCostsALife() throws Exception {
		play();
		// A kind 0 drop costs a life but leaves the car active; the next tick pushes the car down
		// the screen, where y grows.
		game.drops[0].kind = 0;
		game.drops[0].x = game.player.x;
		game.drops[0].y = game.player.y;
		paint();
		assertEquals(4, game.hud.lives);
		assertTrue(game.player.active);
		int y = game.player.y;
		loop.run();
		assertTrue(game.player.y > y);
	}

	@Test
	public void nitrousSpeedsTheRoadForItsTicks() throws Exception {
		play();
		// After nitrous is picked up, the road moves by screenHeight / 20 for nitrousDuration
		// ticks and then falls back to screenHeight / 25. On a 320-pixel-high screen that is 16,
		// then 12.
		game.powerUp.kind = 0;
		game.powerUp.x = game.player.x;
		game.powerUp.y = game.player.y;
		paint();
		loop.run();
		assertEquals(GameUtil.screenHeight / 20, game.background.speed);
		for (int i = 0; i < game.powerUp.nitrousDuration; i++) {
			loop.run();
		}
		assertFalse(game.powerUp.pickedUp);
		assertEquals(GameUtil.screenHeight / 25, game.background.speed);
	}

	@Test
	public void theLeftSoftKeyPausesAndResumes() throws Exception {
		play();
		// -6 toggles pause: the first press freezes the road's y across a tick, and the second
		// lets it move again.
		game.keyPressed(-6);
		int y = game.background.y;
		loop.run();
		assertEquals(y, game.background.y);
		game.keyPressed(-6);
		loop.run();
		assertTrue(game.background.y != y);
	}

	@Test
	public void gameOverShowsThePanelAndAKeyStartsANewGame() throws Exception {
		play();
		// With one life left, one drop ends the game and shows the panel. The second paint draws
		// that panel before -5 starts a new game with five lives.
		game.hud.lives = 1;
		game.drops[0].x = game.player.x;
		game.drops[0].y = game.player.y;
		game.drops[0].kind = 0;
		paint();
		assertFalse(GameCanvas.alive);
		assertEquals(2, GameCanvas.state); // the game-over panel
		paint();
		game.keyPressed(-5);
		assertEquals(GameCanvas.STATE_PLAY, GameCanvas.state);
		assertEquals(5, game.hud.lives);
	}

	@Test
	public void theRightSoftKeyGoesBackToTheMenu() throws Exception {
		play();
		// -7 leaves the game for the menu and sets Present to 2.
		game.keyPressed(-7);
		assertEquals(2, Midlet.Present);
		assertShown(midlet.menu);
	}

	@Test
	public void theBestScoreIsReadAtStart() throws Exception {
		// Written before play(), so the best score is in Hud.maxScore once the game is entered.
		SettingsStore.write("highScore", "7");
		play();
		assertEquals(7, Hud.maxScore);
	}

	@Test
	public void anAdIsShownAndClickedOrLeftOutWhenItFails() throws Exception {
		// Any PNG serves as the banner; these bytes are answered at /banner.png.
		final byte[] banner = readAll(getClass().getResourceAsStream("/images/essentials/back.png"));
		// Port 0 lets the system choose a free port, and base is built from the port actually
		// bound.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		final String base = "http://localhost:" + server.getAddress().getPort();
		// An array, so the handler lambda sees the flag change between the two ad loads.
		final boolean[] noAd = { false };
		server.createContext("/", exchange -> {
			exchange.getRequestBody().close();
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/ad")) { // redirected to the ad, or answered with no ad
				exchange.getResponseHeaders().set("Location", base + "/lines");
				exchange.sendResponseHeaders(noAd[0] ? 404 : 302, -1);
			} else {
				exchange.sendResponseHeaders(200, 0); // no Content-Length
				exchange.getResponseBody().write(path.equals("/banner.png") ? banner
						: ("image\n" + base + "/banner.png\nsms:12345?body=hello\n\n\n\n\n\n\n").getBytes());
			}
			exchange.close();
		});
		server.start();
		play();
		// AdConfig's fields are static, so these values stay set for the rest of the run.
		AdConfig.adUrl = base + "/ad?zone=test";
		AdConfig.adQuery = "format=lines";
		// The band at the top of the screen is sampled every 100 ms, for up to five seconds, until
		// it shows the colour the loaded banner gives.
		midlet.showMidBillboard();
		int band = 0;
		for (int i = 0; i < 50 && band != 0x2828c8; i++) {
			Thread.sleep(100);
			band = pixel(paint(), GameUtil.screenWidth / 2, Midlet.V_Advert_H / 2);
		}
		assertEquals(0x2828c8, band);

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Stdout is swapped because the sms connection prints the number and text instead of
		// sending them. The original stream is put back even if the tap throws.
		System.setOut(new PrintStream(printed, true));
		try {
			// A tap at y = 1 lies inside the advert band and runs the ad's sms action.
			game.pointerReleased(GameUtil.screenWidth / 2, 1);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("SMS to 12345: hello"));

		// From now on /ad answers 404, so within five seconds of the next load the band must stop
		// showing the banner colour.
		noAd[0] = true;
		midlet.showMidBillboard();
		for (int i = 0; i < 50 && band == 0x2828c8; i++) {
			Thread.sleep(100);
			band = pixel(paint(), GameUtil.screenWidth / 2, Midlet.V_Advert_H / 2);
		}
		server.stop(0);
		assertTrue(band != 0x2828c8);
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Reads one byte at a time until read returns -1 at the end of the stream.
		for (int b = in.read(); b >= 0; b = in.read()) {
			bytes.write(b);
		}
		return bytes.toByteArray();
	}

	@Test
	public void randomIntReachesBothEnds() {
		boolean low = false, high = false;
		for (int i = 0; i < 1000; i++) {
			// Across 1000 draws every value must stay within 0 to 3, and both 0 and 3 must appear,
			// showing that both bounds are reachable.
			int n = GameUtil.randomInt(0, 3);
			assertTrue(n >= 0 && n <= 3);
			low |= n == 0;
			high |= n == 3;
		}
		assertTrue(low && high);
	}

	@Test
	public void settingsReadAMissingKeyAndReplaceAValue() {
		// A key with no record store reads as the empty string. The second write finds record 1
		// present and replaces it instead of adding another.
		assertEquals("", SettingsStore.read("neverWritten"));
		SettingsStore.write("replaced", "a");
		SettingsStore.write("replaced", "b");
		assertEquals("b", SettingsStore.read("replaced"));
	}

	/** Runs last: Exit ends the Midlet that the other tests use. */
	@Test
	public void zExitEndsTheMidlet() throws Exception {
		// Exit sits two bold rows below the centre item; once it is chosen, MIDletBridge no longer
		// reports this MIDlet.
		midlet.Display_Canvas_Menu();
		int row = 2 * midlet.fontBoldL.getHeight();
		midlet.menu.pointerReleased(GameUtil.screenWidth / 2, GameUtil.screenHeight / 2 + row);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
