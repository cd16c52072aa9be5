/*
 * Holds the road's sprite, vertical position, horizontal offset, spacing and speed in public
 * fields; the constructor sets only the game.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

import com.landadex.main.GameCanvas;

/**
 * The scrolling road behind the game.
 */
public final class Background {
	public GameCanvas game;
	public Sprite sprite;
	public int y;
	public int offsetX;
	public int spacing;
	public int speed;

	public Background(GameCanvas game) {
		this.game = game;
	}
}
