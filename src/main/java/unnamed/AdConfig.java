package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * Where AdLoader asks for ads, set by the Midlet at start from the JAD's attributes.
 */
public final class AdConfig {
	/** The ad request: the part before '?' is asked with adQuery, the part after it is posted. */
	public static String adUrl;
	public static String adQuery;
	/** The MIDlet that carries out an ad's action. */
	public static MIDlet midlet;
}
