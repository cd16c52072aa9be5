package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * Screen size, readiness flag and the small helpers the game shares.
 */
public final class GameUtil {
	public static int screenWidth;
	public static int screenHeight;
	/** Set once the Midlet has built every screen; the canvases ignore input and paint until then. */
	public static boolean ready = false;

	private static Random random = new Random();

	/** Keeps the new canvas size. */
	public static void layout(int oldWidth, int oldHeight, int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	/** A random int from min to max, both ends included. */
	public static int randomInt(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	/** Scales an image to width x height by nearest neighbour, keeping its alpha. */
	public static Image scaleImage(Image source, int width, int height) {
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		int[] sourcePixels = new int[sourceWidth * sourceHeight];
		source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int sourceRow = (y * sourceHeight / height) * sourceWidth;
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = sourcePixels[sourceRow + x * sourceWidth / width];
			}
		}
		return Image.createRGBImage(pixels, width, height, true);
	}
}
