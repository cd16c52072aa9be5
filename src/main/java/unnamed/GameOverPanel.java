/*
 * Keeps the game-over panel's images and score positions; update starts a new round by loading a
 * word, starting the game, then resetting the level.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import com.landadex.main.GameCanvas;

public final class GameOverPanel {
	public GameCanvas game;
	public int scoreX;
	public int scoreY;
	public int maxScoreX;
	public int maxScoreY;
	public Image image;
	public Image scoreFrame;
	public Image maxScoreFrame;
	
	public GameOverPanel(GameCanvas game) {
		this.game = game;
	} 
	
	public final void update() {
		game.loadWord();
		game.startGame();
		game.resetLevel();
	}
}
