/*
 * Stand-in for MicroEmulator 2.0.4's Sprite, which it shadows from the class path. That Sprite's
 * pixel-level collidesWith finds a frame in the image by the sheet's row count instead of its column
 * count, so it reads the wrong frame and throws for every sheet that is not square in frames (the
 * car's 3 x 4, the drops' 3 x 1). This one has only the members the game calls, without transforms.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {
	private Image image;
	private int columns;
	private int rawFrameCount;
	private int[] sequence;
	private int frame;

	public Sprite(Image image) {
		this(image, image.getWidth(), image.getHeight());
	}

	public Sprite(Image image, int frameWidth, int frameHeight) {
		super(0, 0, frameWidth, frameHeight, true);
		this.image = image;
		columns = image.getWidth() / frameWidth;
		rawFrameCount = columns * (image.getHeight() / frameHeight);
		setFrameSequence(null);
	}

	/** Sets the frames to show in turn (null: every frame of the image in order) and starts again at the first. */
	public void setFrameSequence(int[] sequence) {
		if (sequence == null) {
			sequence = new int[rawFrameCount];
			for (int i = 0; i < rawFrameCount; i++) {
				sequence[i] = i;
			}
		}
		this.sequence = sequence;
		frame = 0;
	}

	/** The index in the frame sequence. */
	public final int getFrame() {
		return frame;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	public void nextFrame() {
		frame = (frame + 1) % sequence.length;
	}

	public final void paint(Graphics g) {
		if (isVisible()) {
			int f = sequence[frame];
			g.drawRegion(image, f % columns * getWidth(), f / columns * getHeight(), getWidth(), getHeight(), 0, getX(), getY(),
					Graphics.TOP | Graphics.LEFT);
		}
	}

	/** Whether the two visible sprites overlap; with pixelLevel, only where both have an opaque pixel. */
	public final boolean collidesWith(Sprite other, boolean pixelLevel) {
		if (!isVisible() || !other.isVisible()) {
			return false;
		}
		int left = Math.max(getX(), other.getX());
		int top = Math.max(getY(), other.getY());
		int width = Math.min(getX() + getWidth(), other.getX() + other.getWidth()) - left;
		int height = Math.min(getY() + getHeight(), other.getY() + other.getHeight()) - top;
		if (width <= 0 || height <= 0) {
			return false;
		}
		if (!pixelLevel) {
			return true;
		}
		int[] mine = pixels(left, top, width, height);
		int[] theirs = other.pixels(left, top, width, height);
		for (int i = 0; i < mine.length; i++) {
			if ((mine[i] >>> 24) == 0xff && (theirs[i] >>> 24) == 0xff) {
				return true;
			}
		}
		return false;
	}

	/** The current frame's pixels under the given screen area. */
	private int[] pixels(int left, int top, int width, int height) {
		int f = sequence[frame];
		int[] data = new int[width * height];
		image.getRGB(data, 0, width, f % columns * getWidth() + left - getX(), f / columns * getHeight() + top - getY(), width, height);
		return data;
	}
}
