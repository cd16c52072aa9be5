package com.landadex.main;

import java.util.TimerTask;

import unnamed.Background;
import unnamed.Drop;
import unnamed.Enemy;
import unnamed.Explosion;
import unnamed.GameUtil;
import unnamed.Hero;
import unnamed.Vehicle;

/**
 * Timer task that advances the game objects on every tick and repaints the
 * game.
 */
final class GameLoopTask extends TimerTask {
	private GameCanvas2 game;
	private int tick = 0;
	private int tickLimit = 10;
        
	GameLoopTask(GameCanvas2 game) {
		this.game = game;
		tickLimit = (int) 2000 / GameCanvas2.frameInterval;
	}

	public final void run() {
		if ((GameCanvas2.running == true)
				&& (GameCanvas2.mode == GameCanvas2.MODE_PLAY)
				&& (GameCanvas2.state == GameCanvas2.STATE_PLAY)) { 
			if (GameCanvas2.alive == false) {
				if (tick <= tickLimit) {
					tick++;
				} else {
					tick = 0;
					game.triggerGameOver();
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
								GameUtil.randomBetween(15, 16));  
					}

					if (enemy.animating == true) {
						enemy.animSprite.nextFrame();
						if (enemy.animSprite.getFrame() == 2) {
							enemy.animating = false;
						}
					}

					if (enemy.exploding == true) {
						enemy.speed = 0;
						enemy.explodeStep++;
						if (enemy.explodeStep == enemy.explodeMax) {
							enemy.game.loadWord();
							enemy.deactivate();
							enemy.game.ground.update();
							enemy.game.layoutLetters();
							enemy.clear();
							for (int j = 0; j < enemy.game.word.length(); j++) {
								enemy.game.letters[j].visible = false;
							} 
							enemy.exploding = false;
						}

					}

				}

				Hero hs;
				(hs = game.hud).sprite.nextFrame();

				Background bg;
				if (((bg = game.background).game.powerUp.triggered == false)) {
					bg.speed = GameUtil.screenHeight / 25;
				} else {
					bg.speed = GameUtil.screenHeight / 20;
				}
				bg.offsetY += bg.speed;

				if ((bg.offsetY - bg.image.getHeight()) >= GameUtil.screenHeight) {
					bg.offsetY = 0;
				}

				Vehicle v;
				(v = game.player).sprite.nextFrame();
				
				if(v.active == true) {
					v.sprite2.nextFrame();
					if(v.sprite2.getFrame() == 3) {
						v.active = false;
					}
				}
				
				if (Vehicle.direction == 0) {
					if (v.x > 0) {
						v.x -= v.sprite.getWidth() / 4;
					}
				}

				if (Vehicle.direction == 1) {
					if ((v.x + v.sprite.getWidth()) < GameUtil.screenWidth) {
						v.x += v.sprite.getWidth() / 4;
					}
				}

				if (Vehicle.direction == 3) {
					if (v.y > GameUtil.screenHeight - Midlet.V_Advert_H
							- v.game.ground.image1.getHeight()
							- v.sprite.getHeight()) {
						v.y -= v.sprite.getHeight() / 5;

						if (v.y <= GameUtil.screenHeight
								- Midlet.V_Advert_H
								- v.game.ground.image1.getHeight()
								- v.sprite.getHeight()) {
							Vehicle.direction = 2;
						}
					}    

				}
				
				if (Vehicle.direction == 4) {
					v.y += v.sprite.getHeight() / 4;
					if ((v.y + v.sprite.getHeight()) >= (GameUtil.screenHeight - v.game.ground.image1
							.getHeight())) {
						Vehicle.direction = 3;
					}
				}
				

				for (int j = 0; j < game.dropCount; j++) { 
					Drop drop;
					
					(drop = game.drops[j]).sprite.nextFrame();
					drop.sprite2.nextFrame();
					drop.y += drop.speed;

					if (drop.y > GameUtil.screenHeight) {
						drop.respawn(-GameUtil.screenHeight / 2,
								GameUtil.randomBetween(15, 20));
					}

					if (drop.direction == 0 && drop.x >= 0) {
						drop.x -= drop.sprite.getWidth() / 20;
					} else if (drop.direction == 2
							&& (drop.x + drop.sprite.getWidth()) <= GameUtil.screenWidth) {
						drop.x += drop.sprite.getWidth() / 20;
					}

				} 

				Explosion ex;
				(ex = game.powerUp).y += ex.speed;  

				if (ex.y > (2 * GameUtil.screenHeight)) {
					ex.reset();
				}  

				if (ex.triggered == false && ex.exploding == false) {
					ex.speed = GameUtil.screenHeight / 25;
				} else {
					ex.speed = 0;
				}

				ex.sprite.nextFrame();
				ex.sprite2.nextFrame();

				if (ex.exploding == true) {
					ex.game.midlet.sound.playSound(6);
					ex.sprite3.nextFrame(); 
					ex.stepCount++;
					if (ex.stepCount == ex.stepMax) {
						ex.exploding = false;
						ex.game.midlet.sound.stopSound(6);
					}
				} 

				if (ex.triggered == true) {
					ex.game.midlet.sound.playSound(5);
					ex.timerCount++;
					if (ex.timerCount == ex.timerMax  ) {
						Vehicle.direction = 2;
						ex.game.player.sprite.setFrameSequence(ex.game.player.frames[0]); 
						ex.triggered = false;
						ex.game.midlet.sound.stopSound(5);
					}
				}

			} 
		}//end if modeplay
		game.repaintNow();
	}  

}
