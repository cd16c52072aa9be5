package unnamed;

import javax.microedition.lcdui.game.Sprite;

import com.landadex.main.GameCanvas;

/**
 * A falling bubble that carries one letter.
 */
public final class Enemy {
	public GameCanvas game;
	public Sprite sprite;
	public Sprite explosionSprite;
	public int x;
	public int y;
	public int speed;
	/** The pop animation runs while hit holds. */
	public boolean hit;
	public int hitX;
	public int hitY;
	public int hitTile;
	/** tileIndices[0] is the carried letter, an index into Ground.tiles. */
	public int[] tileIndices = new int[1];
	/** The word is complete: the won image shows for explodeMax ticks. */
	public boolean showGameWon;
	public int explodeStep;
	public int explodeMax = 2000 / GameCanvas.frameInterval;
	/** Letters of the current word caught so far, shared by all bubbles. */
	public static int lettersFound;

	public Enemy(GameCanvas game) {
		this.game = game;
	}

	public final void load() {
		sprite = new Sprite(game.bubbleImage);
		explosionSprite = new Sprite(game.popImage, game.popImage.getWidth() / game.popWidthScale,
				game.popImage.getHeight() / game.popHeightScale);
	}

	/** A new level: nothing hit, nothing won. */
	public final void reset() {
		hit = false;
		showGameWon = false;
		explodeStep = 0;
		lettersFound = 0;
	}

	/** Starts the bubble again at height y, falling screenHeight / n a tick, with a new letter. */
	public final void respawn(int y, int n) {
		this.x = GameUtil.randomInt(0, GameUtil.screenWidth - sprite.getWidth());
		this.y = y;
		this.speed = GameUtil.screenHeight / n;
		// Half the time one of the word's letters, else any letter.
		if (GameUtil.randomInt(0, 1) == 0) {
			tileIndices[0] = game.word.charAt(GameUtil.randomInt(0, game.word.length() - 1)) - 'A';
		} else {
			tileIndices[0] = GameUtil.randomInt(0, 25);
		}
	}

	/** The hit animation ends. */
	public final void deactivate() {
		hit = false;
	}

	/** Ready for the next word. */
	public final void clear() {
		explodeStep = 0;
		lettersFound = 0;
	}
}
