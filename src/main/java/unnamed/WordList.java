/*
 * Supplies the spelling vocabulary as one public static array, read as words[row][position].
 */
package unnamed;

/**
 * The words to spell: four rows of 28, each of three to five upper-case letters.
 */
public final class WordList {
	/**
	 * Row 0 holds only three-letter words, row 1 only four and row 2 only five, while row 3 mixes
	 * all three lengths, so a row index fixes the word length only for the first three rows. The
	 * field is neither final nor copied, so a write through it changes the list for every reader.
	 */
	public static String[][] words = {
			{ "CAR", "BUS", "CAT", "DOG", "SUN", "MAP", "KEY", "HAT", "BOX", "CUP",
					"PEN", "RED", "SKY", "TOY", "VAN", "WAY", "ZOO", "FOX", "JAM", "OWL",
					"EGG", "ICE", "GEM", "RUN", "TOP", "BIG", "NET", "YES" },
			{ "ROAD", "RACE", "FAST", "GEAR", "TIRE", "LANE", "STOP", "TURN", "WORD", "GAME",
					"BLUE", "FISH", "BIRD", "TREE", "STAR", "MOON", "RAIN", "SNOW", "WIND", "FIRE",
					"GOLD", "KING", "LION", "BEAR", "CAKE", "MILK", "SHIP", "JUMP" },
			{ "SPEED", "DRIVE", "WHEEL", "TRUCK", "BRAKE", "TRACK", "MOTOR", "LIGHT", "HOUSE", "APPLE",
					"GRAPE", "LEMON", "TIGER", "ZEBRA", "HORSE", "PLANT", "RIVER", "OCEAN", "CLOUD", "STORM",
					"MUSIC", "PIANO", "SMILE", "HAPPY", "QUICK", "JOLLY", "BRAVE", "CROWN" },
			{ "JET", "KITE", "BOAT", "PILOT", "TAXI", "SEAT", "HORN", "FUEL", "MILE", "PARK",
					"CITY", "TOWN", "HILL", "PATH", "BELL", "DUCK", "FROG", "GOAT", "WOLF", "DEER",
					"NEST", "PEAR", "PLUM", "CORN", "RICE", "SALT", "SOUP", "BREAD" } };
}
