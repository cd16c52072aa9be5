package unnamed;

import com.landadex.main.GameCanvas;

/**
 * One letter of the word, shown as a tile on the ground.
 */
public final class Letter {
	public GameCanvas game;
	public int x;
	/** Index of the letter's tile in Ground.tiles, A being 0. */
	public int tileIndex;
	public boolean found;

	public Letter(GameCanvas game, char c, boolean found) {
		this.game = game;
		this.tileIndex = c - 'A';
		this.found = found;
	}
}
