package unnamed;

import javax.microedition.lcdui.Image;

import com.landadex.main.GameCanvas;

public final class Layer {
	public GameCanvas game;
	public int speed;
	public int width;
	public int offsetX;
	public int offsetY;
	public Image image1;
	public Image image2;
	public Image image3;
	
	public Layer(GameCanvas game) {
		this.game = game;
	} 
	
	public final void update() {
		game.loadWord();
		game.startGame();
		game.resetLevel();
	}
}
