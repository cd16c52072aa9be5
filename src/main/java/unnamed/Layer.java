package unnamed;

import javax.microedition.lcdui.Image;

import com.landadex.main.GameCanvas2;

public final class Layer {
	public GameCanvas2 game;
	public int speed;
	public int width;
	public int offsetX;
	public int offsetY;
	public Image image1;
	public Image image2;
	public Image image3;
	
	public Layer(GameCanvas2 game) {
		this.game = game;
	} 
	
	public final void update() {
		game.loadWord();
		game.startGame();
		game.resetLevel();
	}
}
