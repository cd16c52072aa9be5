package unnamed;

import java.util.TimerTask;

import com.landadex.main.GameCanvas;
import com.landadex.main.GameCanvas2;
import com.landadex.main.Midlet;
import com.landadex.main.MidletController;

public final class UpdateTask extends TimerTask {

	private GameCanvas canvas;

	private MidletController layer;

	private GameCanvas2 game;

	public UpdateTask(Midlet midlet, GameCanvas canvas,
			MidletController layer, GameCanvas2 game) {

		this.canvas = canvas;
		this.layer = layer;
		this.game = game;
	}

	public final void run() {
		if (GameUtil.ready) {
			if (Midlet.Present == 1) {
				this.canvas.startTimer();
				this.layer.stopTimer();
				this.game.stopTimer();
			} else if (Midlet.Present == 2) {
				this.layer.startTimer();
				this.game.stopTimer();
				this.canvas.stopTimer();
			}
			if (Midlet.Present == 3) {
				this.game.startTimer();
				this.canvas.stopTimer();
				this.layer.stopTimer();
			}
		}
	}

}
