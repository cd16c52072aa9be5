package unnamed;

import javax.microedition.lcdui.game.Sprite;

import com.landadex.main.GameCanvas;

/**
 * A falling obstacle that knocks the car back.
 */
public final class Drop {
	public GameCanvas game;
	public Sprite sprite;
	public Sprite sprite2;
	public int[] frames = { 0, 1, 2 };
	public int x;
	public int y;
	public int speed;
	/** Which of the two sprites is shown and can hit: 0 sprite, 1 sprite2. */
	public int kind;
	/** 0 drifts left, 2 drifts right, anything else falls straight down. */
	public int direction;

	public Drop(GameCanvas game) {
		this.game = game;
	}

	/** Starts the drop again at height y with a random place, kind and drift, falling screenHeight / n a tick. */
	public final void respawn(int y, int n) {
		this.x = GameUtil.randomInt(0, GameUtil.screenWidth - sprite.getWidth());
		this.y = y;
		this.speed = GameUtil.screenHeight / n;
		this.kind = GameUtil.randomInt(0, 1);
		this.direction = GameUtil.randomInt(0, 2);
		sprite.setVisible(true);
		sprite2.setVisible(true);
	}
}
