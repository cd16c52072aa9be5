/*
 * Once GameUtil.ready is set, it starts the timer of the screen chosen by Midlet.Present (1 for
 * splash, 2 for menu, 3 for game) and stops the other two. Any other value leaves the timers
 * alone.
 */
package unnamed;

import java.util.TimerTask;

import com.landadex.main.GameCanvas;
import com.landadex.main.MenuCanvas;
import com.landadex.main.Midlet;
import com.landadex.main.SplashCanvas;

public final class UpdateTask extends TimerTask {

	private SplashCanvas canvas;

	private MenuCanvas menu;

	private GameCanvas game;

	public UpdateTask(Midlet midlet, SplashCanvas canvas,
			MenuCanvas menu, GameCanvas game) {

		this.canvas = canvas;
		this.menu = menu;
		this.game = game;
	}

	public final void run() {
		if (GameUtil.ready) {
			if (Midlet.Present == 1) {
				this.canvas.startTimer();
				this.menu.stopTimer();
				this.game.stopTimer();
			} else if (Midlet.Present == 2) {
				this.menu.startTimer();
				this.game.stopTimer();
				this.canvas.stopTimer();
			}
			if (Midlet.Present == 3) {
				this.game.startTimer();
				this.canvas.stopTimer();
				this.menu.stopTimer();
			}
		}
	}

}
