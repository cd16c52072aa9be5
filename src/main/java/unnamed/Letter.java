package unnamed;

import com.landadex.main.GameCanvas2;

/**
 * One letter of the word, shown as a tile on the ground.
 */
public final class Letter {
	public GameCanvas2 game;
	public int x;
	/** Index of the letter's tile in Ground.tiles, A being 0. */
	public int tileIndex;
	public boolean found;

	public Letter(GameCanvas2 game, char c, boolean found) {
		this.game = game;
		this.tileIndex = c - 'A';
		this.found = found;
	}
}
