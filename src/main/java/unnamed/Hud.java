/*
 * Draws the score and best score at their stored points over their frames, then a lives frame at
 * the right edge with one life sprite per life.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.landadex.main.GameCanvas;

/**
 * The heads-up display: score, best score and the remaining lives.
 */
public final class Hud {
	public GameCanvas game;
	public int lives;
	/**
	 * Static, so score and best score are shared by every Hud instance.
	 */
	public static int score;
	public static int maxScore;
	public Image scoreFrame;
	public Image maxScoreFrame;
	public Image livesFrame;
	public Sprite lifeSprite;
	public int lifeColumns = 1;
	public int lifeRows = 1;
	public int[] lifeFrames = { 0 };
	public int scoreX;
	public int scoreY;
	public int maxScoreX;
	public int maxScoreY;

	public Hud(GameCanvas game) {
		this.game = game;
	}

	public final void paint(Graphics g) {
		g.drawImage(scoreFrame, scoreX, scoreY, Graphics.TOP | Graphics.LEFT);
		g.drawImage(maxScoreFrame, maxScoreX, maxScoreY, Graphics.TOP | Graphics.LEFT);
		g.setColor(0, 0, 0);
		g.setFont(game.midlet.fontBoldM);
		g.drawString("Score: " + score, scoreX, scoreY, Graphics.TOP | Graphics.LEFT);
		g.drawString("MaxScore: " + maxScore, maxScoreX, maxScoreY, Graphics.TOP | Graphics.LEFT);
		// The lives frame sits at the right edge, level with the score frame.
		int livesX = GameUtil.screenWidth - livesFrame.getWidth();
		g.drawImage(livesFrame, livesX, scoreY, Graphics.TOP | Graphics.LEFT);
		// One sprite is moved and painted once per life, and none at zero or fewer lives; e.g.
		// livesX 180 with 20-pixel sprites puts three lives at 180, 200 and 220.
		for (int i = 0; i < lives; i++) {
			lifeSprite.setPosition(livesX + i * lifeSprite.getWidth(), scoreY);
			lifeSprite.paint(g);
		}
	}
}
