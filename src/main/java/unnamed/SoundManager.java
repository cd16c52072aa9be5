package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import com.landadex.main.Midlet;

/**
 * A sound manager to simplify the use of sound in the game.
 * 
 */
public final class SoundManager {

	/** The car engine sound. */
	private Player carSound;

	/** The blast sound. */
	private Player blastSound;

	/** The gem sound. */
	private Player gemSound;

	/** The goodie sound. */
	private Player goodieSound;
	
	/** The nitrous sound. */
	private Player nitrousSound;
	
	/** The enemy hit sound. */
	private Player hitSound;
	
	/**
	 * Creates a new sound manager for a midlet.
	 * 
	 * @param midlet
	 *            The midlet to create a sound manager for.
	 */
	public SoundManager(Midlet midlet) {
		try {
			carSound = Manager.createPlayer(getClass()
					.getResourceAsStream("/sound/car.mid"), "audio/midi");
			blastSound = Manager.createPlayer(getClass().getResourceAsStream(
					"/sound/blast.wav"), "audio/x-wav");
			gemSound = Manager.createPlayer(getClass().getResourceAsStream(
					"/sound/gems.wav"), "audio/x-wav");
			nitrousSound = Manager.createPlayer(getClass().getResourceAsStream(
					"/sound/nitrous.wav"), "audio/x-wav");
			hitSound = Manager.createPlayer(getClass().getResourceAsStream(
					"/sound/enemyhit.wav"), "audio/x-wav");
			goodieSound = Manager.createPlayer(getClass().getResourceAsStream(
					"/sound/goodie.wav"), "audio/x-wav");
		} catch (IOException e) {
		} catch (MediaException e) {
		}

		try {
			if (carSound != null)
				carSound.prefetch();
			if (blastSound != null)
				blastSound.prefetch();
			if (gemSound != null)
				gemSound.prefetch();
			if (nitrousSound != null)
				nitrousSound.prefetch();
			if (hitSound != null)
				hitSound.prefetch();
			if (goodieSound != null)
				goodieSound.prefetch();
		} catch (MediaException e) {
		}

		if (carSound != null)
			carSound.setLoopCount(-1);
	}

	/**
	 * Plays a sound.
	 * 
	 * @param soundID
	 *            The id of the sound to play.
	 */
	public final void play(int soundID) {
		if (SettingsStore.isSoundEnabled()) {
			if (soundID == 1) { 
				try {
					if (carSound != null)
						carSound.start();
				} catch (MediaException e) {
				}
			} else if (soundID == 2) {
				try {
					if (blastSound != null)
						blastSound.start();
				} catch (MediaException e) {
				}
			} else if (soundID == 3) {
				try {
					if (gemSound != null)
						gemSound.start();
				} catch (MediaException e) {
				}
			} else if (soundID == 6) {
				try {
					if (hitSound != null)
						hitSound.start();
				} catch (MediaException e) {
				}
			} else if (soundID == 4) {
				try {
					if (goodieSound != null)
						goodieSound.start(); 
				} catch (MediaException e) {
				}
			} else if (soundID == 5) {
				try {
					if (nitrousSound != null)
						nitrousSound.start(); 
				} catch (MediaException e) {
				}
			}
		}
	}
		/**
		 * Stops a playing sound.
		 * 
		 * @param soundID
		 *            The id of the sound to stop.
		 */ 
		public final void stop(int soundID) {
			if (soundID == 1) {
				try {
					if (carSound != null)
						carSound.stop(); 
				} catch (MediaException e) {
				}

			} else if (soundID == 2) {
				try {
					if (blastSound != null)
						blastSound.stop(); 
				} catch (MediaException e) {
				}
			} else if (soundID == 3) {
				try {
					if (gemSound != null)
						gemSound.stop(); 
				} catch (MediaException e) {
				}
			} else if (soundID == 6) {
				try {
					if (hitSound != null)
						hitSound.stop(); 
				} catch (MediaException e) {
				}
			} else if (soundID == 4) {
				try {
					if (goodieSound != null)
						goodieSound.stop(); 
				} catch (MediaException e) {
				}
			} else if (soundID == 5) {
				try {
					if (nitrousSound != null)
						nitrousSound.stop(); 
				} catch (MediaException e) {
				}
			}
		}

	}
