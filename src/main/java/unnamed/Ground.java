package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.landadex.main.GameCanvas;

/**
 * The ground strip at the bottom and the letter tiles A to Z that stand on it.
 */
public final class Ground {
	public GameCanvas game;
	public Sprite sprite;
	/** One sprite a letter, A to Z; frame 0 plain, frame 1 found or carried by a bubble. */
	public Sprite[] tiles = new Sprite[26];
	public int x;
	public int y;

	public Ground(GameCanvas game) {
		this.game = game;
	}

	/** Builds the ground strip and the tiles; a tile is as wide as a bubble, screenWidth / 10. */
	public final void load() {
		int tile = GameUtil.screenWidth / 10;
		try {
			sprite = new Sprite(GameUtil.scaleImage(Image.createImage("/images/game/ground.png"), GameUtil.screenWidth, tile));
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < tiles.length; i++) {
			Image image = Image.createImage(2 * tile, tile);
			Graphics g = image.getGraphics();
			g.setFont(game.midlet.fontBoldM);
			for (int frame = 0; frame < 2; frame++) {
				g.setColor(frame == 0 ? 0xffffff : 0xffcc00);
				g.fillRect(frame * tile, 0, tile, tile);
				g.setColor(0x000000);
				g.drawRect(frame * tile, 0, tile - 1, tile - 1);
				g.drawChar((char) ('A' + i), frame * tile + tile / 2, tile / 2 + g.getFont().getHeight() / 2, Graphics.BASELINE | Graphics.HCENTER);
			}
			tiles[i] = new Sprite(image, tile, tile);
		}
	}

	/** After a new word every tile shows plain again. */
	public final void update() {
		for (int i = 0; i < tiles.length; i++) {
			tiles[i].setFrame(0);
		}
	}
}
