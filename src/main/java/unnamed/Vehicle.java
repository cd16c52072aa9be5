/*
 * Holds the player's position, sprites and animation tables, which GameLoopTask moves and
 * animates.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

import com.landadex.main.GameCanvas;

public final class Vehicle { 
	public GameCanvas game;
	public Sprite sprite;
	public Sprite poofSprite;
	public int x;
	public int y; 
	public boolean active;
	public int frameColumns = 3;  
	public int frameRows = 4; 
	public int poofColumns = 4;
	public int poofRows = 1;
	/**
	 * Static, so every Vehicle shares one direction, which GameLoopTask reads and changes.
	 */
	public static int playerDirection;
	public int[] poofFrames = { 0, 0, 1, 1, 2, 2, 3 }; 
	public int[][] frames = { { 0, 1, 2 }, { 3, 4, 5 }, { 6, 7, 8 }, { 9, 10, 11 } };

	public Vehicle(GameCanvas game) {
		this.game = game;
	}
}
