package unnamed;

import javax.microedition.lcdui.game.Sprite;

import com.landadex.main.GameCanvas2;

/**
 * The scrolling road behind the game.
 */
public final class Background {
	public GameCanvas2 game;
	public Sprite sprite;
	public int y;
	public int offsetX;
	public int spacing;
	public int speed;

	public Background(GameCanvas2 game) {
		this.game = game;
	}
}
