package unnamed;

import javax.microedition.lcdui.game.Sprite;

import com.landadex.main.GameCanvas;

/**
 * The falling power-up: nitrous speeds the road, the shield keeps the lives.
 */
public final class PowerUp {
	public GameCanvas game;
	public Sprite nitrousSprite;
	public Sprite shieldSprite;
	public Sprite playerShieldSprite;
	public int[] frames = { 0 };
	public int frameColumns = 1;
	public int frameRows = 1;
	public int x;
	public int y;
	public int speed;
	/** 0 nitrous, 1 shield. */
	public int kind;
	public boolean shieldActive;
	public int shieldDuration;
	public int shieldTimer;
	public boolean pickedUp;
	public int nitrousDuration;
	public int nitrousTimer;

	public PowerUp(GameCanvas game) {
		this.game = game;
	}

	/** A new power-up of a random kind and place, starting just above the screen. */
	public final void reset() {
		kind = GameUtil.randomInt(0, 1);
		x = GameUtil.randomInt(0, GameUtil.screenWidth - nitrousSprite.getWidth());
		y = -nitrousSprite.getHeight();
		nitrousSprite.setVisible(true);
		shieldSprite.setVisible(true);
	}
}
