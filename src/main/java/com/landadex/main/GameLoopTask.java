/*
 * Advances one frame of play on each timer tick, but only while GameCanvas is running, in play
 * mode and in play state; the repaint at the end happens on every tick. Once the player is no
 * longer alive, it counts ticks and then calls gameOver. Otherwise it updates enemies, the
 * background, the player, drops and the power-up in that order. These are objects held by
 * GameCanvas, and the task also reads static flags on GameCanvas and Vehicle.
 */
package com.landadex.main;

import java.util.TimerTask;

import unnamed.Background;
import unnamed.Drop;
import unnamed.Enemy;
import unnamed.PowerUp;
import unnamed.GameUtil;
import unnamed.Vehicle;

/**
 * Timer task that advances the game objects on every tick and repaints the
 * game.
 */
final class GameLoopTask extends TimerTask {
	private GameCanvas game;
	/**
	 * Counts ticks since the player died and is reset only when gameOver fires.
	 */
	private int tick = 0;
	private int tickLimit = 10;
        
	GameLoopTask(GameCanvas game) {
		this.game = game;
		// With a frameInterval of 50 this is 40, so tick climbs from 0 to 41 and gameOver runs on
		// the 42nd tick after death.
		tickLimit = 2000 / GameCanvas.frameInterval;
	}

	public final void run() {
		if ((GameCanvas.running == true)
				&& (GameCanvas.mode == GameCanvas.MODE_PLAY)
				&& (GameCanvas.state == GameCanvas.STATE_PLAY)) { 
			if (GameCanvas.alive == false) {
				if (tick <= tickLimit) {
					tick++;
				} else {
					tick = 0;
					game.gameOver();
				}
			} else {

				for (int i = 0; i < game.word.length(); i++) {
				} 

				for (int i = 0; i < game.enemyCount; i++) {
					Enemy enemy;
					(enemy = game.enemies[i]).y += enemy.speed;

					if (enemy.y > GameUtil.screenHeight) {
						enemy.respawn(-enemy.sprite
								.getHeight(),
								GameUtil.randomInt(15, 16));  
					}

					if (enemy.hit == true) {
						enemy.explosionSprite.nextFrame();
						// The hit flag ends once the explosion animation reaches frame 2.
						if (enemy.explosionSprite.getFrame() == 2) {
							enemy.hit = false;
						}
					}

					if (enemy.showGameWon == true) {
						enemy.speed = 0;
						enemy.explodeStep++;
						// The equality test makes the level reset (new word, cleared letters) run
						// once, when explodeStep reaches explodeMax.
						if (enemy.explodeStep == enemy.explodeMax) {
							enemy.game.loadWord();
							enemy.deactivate();
							enemy.game.ground.update();
							enemy.game.layoutLetters();
							enemy.clear();
							for (int j = 0; j < enemy.game.word.length(); j++) {
								enemy.game.letters[j].found = false;
							} 
							enemy.showGameWon = false;
						}

					}

				}

				game.hud.lifeSprite.nextFrame();

				Background bg;
				// On a 320-pixel screen the background scrolls 12 pixels a tick, or 16 while the
				// power-up is picked up.
				if (((bg = game.background).game.powerUp.pickedUp == false)) {
					bg.speed = GameUtil.screenHeight / 25;
				} else {
					bg.speed = GameUtil.screenHeight / 20;
				}
				bg.y += bg.speed;

				// Once the top edge (y minus sprite height) has passed the screen bottom, the
				// background wraps back to 0.
				if ((bg.y - bg.sprite.getHeight()) >= GameUtil.screenHeight) {
					bg.y = 0;
				}

				Vehicle v;
				(v = game.player).sprite.nextFrame();
				
				if(v.active == true) {
					v.poofSprite.nextFrame();
					if(v.poofSprite.getFrame() == 3) {
						v.active = false;
					}
				}
				
				// Directions 0 and 1 move the player sideways by a quarter of its width, and the
				// bound is checked before each step.
				if (Vehicle.playerDirection == 0) {
					if (v.x > 0) {
						v.x -= v.sprite.getWidth() / 4;
					}
				}

				if (Vehicle.playerDirection == 1) {
					if ((v.x + v.sprite.getWidth()) < GameUtil.screenWidth) {
						v.x += v.sprite.getWidth() / 4;
					}
				}

				// Direction 4 drops the player a quarter height per tick until it meets the
				// ground, then becomes 3. Direction 3 lifts it a fifth height per tick until it
				// reaches the line above the ground and advert band, then becomes 2.
				if (Vehicle.playerDirection == 3) {
					if (v.y > GameUtil.screenHeight - Midlet.V_Advert_H
							- v.game.ground.sprite.getHeight()
							- v.sprite.getHeight()) {
						v.y -= v.sprite.getHeight() / 5;

						if (v.y <= GameUtil.screenHeight
								- Midlet.V_Advert_H
								- v.game.ground.sprite.getHeight()
								- v.sprite.getHeight()) {
							Vehicle.playerDirection = 2;
						}
					}    

				}
				
				if (Vehicle.playerDirection == 4) {
					v.y += v.sprite.getHeight() / 4;
					if ((v.y + v.sprite.getHeight()) >= (GameUtil.screenHeight - v.game.ground.sprite
							.getHeight())) {
						Vehicle.playerDirection = 3;
					}
				}
				

				for (int j = 0; j < game.dropCount; j++) { 
					Drop drop;
					
					(drop = game.drops[j]).sprite.nextFrame();
					drop.sprite2.nextFrame();
					drop.y += drop.speed;

					if (drop.y > GameUtil.screenHeight) {
						drop.respawn(-GameUtil.screenHeight / 2,
								GameUtil.randomInt(15, 20));
					}

					// Drops drift by a twentieth of their width, to the left for direction 0 and
					// to the right for 2.
					if (drop.direction == 0 && drop.x >= 0) {
						drop.x -= drop.sprite.getWidth() / 20;
					} else if (drop.direction == 2
							&& (drop.x + drop.sprite.getWidth()) <= GameUtil.screenWidth) {
						drop.x += drop.sprite.getWidth() / 20;
					}

				} 

				PowerUp ex;
				(ex = game.powerUp).y += ex.speed;  

				if (ex.y > (2 * GameUtil.screenHeight)) {
					ex.reset();
				}  

				// The power-up stands still while it is picked up or its shield runs; otherwise it
				// falls, and it resets after two screen heights.
				if (ex.pickedUp == false && ex.shieldActive == false) {
					ex.speed = GameUtil.screenHeight / 25;
				} else {
					ex.speed = 0;
				}

				ex.nitrousSprite.nextFrame();
				ex.shieldSprite.nextFrame();

				if (ex.shieldActive == true) {
					ex.game.midlet.sound.play(6);
					ex.playerShieldSprite.nextFrame(); 
					ex.shieldTimer++;
					if (ex.shieldTimer == ex.shieldDuration) {
						ex.shieldActive = false;
						ex.game.midlet.sound.stop(6);
					}
				} 

				if (ex.pickedUp == true) {
					ex.game.midlet.sound.play(5);
					ex.nitrousTimer++;
					// When nitrous runs out, the player returns to direction 2 and the first frame
					// row.
					if (ex.nitrousTimer == ex.nitrousDuration  ) {
						Vehicle.playerDirection = 2;
						ex.game.player.sprite.setFrameSequence(ex.game.player.frames[0]); 
						ex.pickedUp = false;
						ex.game.midlet.sound.stop(5);
					}
				}

			} 
		}//end if modeplay
		game.repaintNow();
	}  

}
