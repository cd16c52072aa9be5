package unnamed;

import javax.microedition.lcdui.game.Sprite;

import com.landadex.main.GameCanvas2;

public final class Vehicle { 
	public GameCanvas2 game;
	public Sprite sprite;
	public Sprite sprite2;
	public int x;
	public int y; 
	public boolean active;
	public int frameCount = 3;  
	public int frameMax = 4; 
	public int frameSpeed = 4;
	public int frameStep = 1;
	public static int direction;
	public int[] sequence = { 0, 0, 1, 1, 2, 2, 3 }; 
	public int[][] frames = { { 0, 1, 2 }, { 3, 4, 5 }, { 6, 7, 8 }, { 9, 10, 11 } };

	public Vehicle(GameCanvas2 game) {
		this.game = game;
	}
}
