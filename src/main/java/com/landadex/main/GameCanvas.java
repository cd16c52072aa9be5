/*
 * Runs one MIDP word-game screen. It picks a word from WordList and builds the ground, enemies,
 * drops, power-up, HUD and game-over panel around it, then scales their images to the current
 * screen. Each paint draws the scene and also resolves the player collisions that change lives,
 * score and which letters are found. The constructor must run loadWord, object creation,
 * resetLevel and loadImages in that order, and startGame must follow before play, since it
 * positions everything and starts the Timer that drives GameLoopTask. Key and pointer handlers
 * only flip shared static flags and Vehicle.playerDirection and swap sprite frame sequences; after
 * endGame, input goes to the game-over panel.
 */
package com.landadex.main;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Background;
import unnamed.Drop;
import unnamed.Enemy;
import unnamed.PowerUp;
import unnamed.GameUtil;
import unnamed.Hud;
import unnamed.GameOverPanel;
import unnamed.Letter;
import unnamed.SettingsStore;
import unnamed.WordList;
import unnamed.Ground;
import unnamed.Vehicle;

/**
 * Several fields are static (state, mode, running, alive, frameInterval, helpImage), so their
 * values are shared with every class that reads GameCanvas directly rather than held per instance.
 */
public final class GameCanvas extends Canvas {

    public Midlet midlet;
    /**
     * The two values state is compared against. state keeps its default of 0 until startGame sets
     * STATE_PLAY, and paint treats any other value as the orientation screen.
     */
    public static int STATE_PLAY = 1;
    private static int STATE_OVER = 2;
    public static int state;
    /**
     * mode starts at MODE_INTRO, in which paint shows only the help image. The first key release
     * or pointer release switches it to MODE_PLAY and starts sound track 1.
     */
    private static int MODE_INTRO = 1;
    public static int MODE_PLAY = 2;
    public static int mode = MODE_INTRO;
    /**
     * Null whenever no game loop is scheduled. startTimer creates a Timer only when this is null,
     * so repeated calls never schedule two loops at once.
     */
    private Timer timer = null;
    
    /**
     * Index into buttonFocus of the ad entry. Focus starts on entry 1, startGame moves it to 0,
     * and the up key moves it back to selectedButton. Paint highlights the ad and fire clicks it
     * only while entry 1 is focused, while togglePause works only while entry 0 is focused.
     */
    private int selectedButton = 1;
    private int tick = 0;
    private boolean[] buttonFocus = {false, true, false};

    public Hud hud;
    private static Image helpImage;
    /**
     * Milliseconds between game-loop runs. It also converts the power-up durations to frame
     * counts, so 6000 / 120 gives 50 frames.
     */
    public static int frameInterval = 120;
    private Sprite pauseSprite;
    /**
     * False while paused. Paint then shows the paused text and the paused frame of the pause
     * button, and pointer steering is ignored.
     */
    public static boolean running = true;
    /**
     * Cleared when lives reach zero, just before endGame is called.
     */
    public static boolean alive;

    public String word;
    public Letter[] letters;
    public int enemyCount = 4;
    /**
     * Sized from enemyCount when the object is created, so the array length stays four even if
     * enemyCount is changed later.
     */
    public Enemy[] enemies = new Enemy[enemyCount];
    private int wordCol;
    private char currentChar;
    public Ground ground;
    private int wordRow;
    public Background background;
    public Vehicle player;
    public GameOverPanel gameOverPanel;

    public Image bubbleImage;
    public Image popImage;
    public Image gameWonImage;
    /**
     * The pop image is scaled to popWidthScale by popHeightScale base cells, which makes it three
     * cells wide and one high.
     */
    public int popHeightScale = 1;
    public int popWidthScale = 3;

    public Image enemy1Image;
    public Image enemy2Image;

    /**
     * Enemy images hold enemyWidthScale by enemyHeightScale cells. Dividing the scaled image size
     * by these values yields one frame, so a 108 by 36 image gives 36 by 36 frames.
     */
    public int enemyWidthScale = 3;
    public int enemyHeightScale = 1;
    public int dropCount = 2;
    /**
     * Each drop carries two sprites cut from the enemy images, and its kind chooses which one is
     * drawn and tested for collisions.
     */
    public Drop[] drops = new Drop[dropCount];

    public PowerUp powerUp;

    /**
     * Hands GameUtil.layout the previously stored screen size together with the new one. The
     * stored fields themselves are refreshed from getWidth and getHeight in resetLevel and
     * startGame.
     */
    protected void sizeChanged(int w, int h) {
        GameUtil.layout(GameUtil.screenWidth, GameUtil.screenHeight, w, h);
    }

    /**
     * Makes exactly one entry true, the given index, and clears the rest. An index outside 0 to 2
     * clears all three.
     */
    private void focusButton(int buttonIndex) {
        for (int i = 0; i < buttonFocus.length; i++) {
            if (i == buttonIndex) {
                buttonFocus[i] = true;
            } else {
                buttonFocus[i] = false;
            }
        }
    }

    /**
     * Picks a row and a column with GameUtil.randomInt and takes that entry of WordList.words,
     * then builds one Letter per character, so letters always has word.length entries.
     * layoutLetters gives positions only to words of three, four or five characters.
     */
    public void loadWord() {
        wordRow = GameUtil.randomInt(0, 3);
        wordCol = GameUtil.randomInt(0, 27);
        word = WordList.words[wordRow][wordCol];
        letters = new Letter[word.length()];
        for (int i = 0; i < word.length(); i++) {
            currentChar = word.charAt(i);
            letters[i] = new Letter(this, currentChar, false);
        }
    }

    /**
     * The order matters. The word must exist before anything reads it, every part object must
     * exist before resetLevel resets the enemies and the power-up, and loadImages stores sprites
     * into those objects. Full-screen mode is set first so the sizes read by resetLevel are those
     * of the full-screen area. loadImages also reads midlet.fontBoldM, so the Midlet's fonts must
     * already be set.
     */
    public GameCanvas(Midlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        loadWord();
        ground = new Ground(this);
        for (int i = 0; i < enemyCount; i++) {
            enemies[i] = new Enemy(this);
        }
        hud = new Hud(this);
        background = new Background(this);
        player = new Vehicle(this);
        for (int i = 0; i < dropCount; i++) {
            drops[i] = new Drop(this);
        }
        powerUp = new PowerUp(this);
        gameOverPanel = new GameOverPanel(this);
        resetLevel();
        loadImages();
    }

    /**
     * Copies the canvas size into GameUtil before loadImages scales against it, resets each enemy,
     * clears the shield and nitrous flags, and sets both power-up durations to 6000 ms expressed
     * in frames. With frameInterval at 120, each duration and its timer become 50; a pickup in
     * paint later sets the timer to 0.
     */
    public void resetLevel() {
        GameUtil.screenHeight = getHeight();
        GameUtil.screenWidth = getWidth();
        for (int i = 0; i < word.length(); i++) {
            switch (word.length()) {
                case 3:
                    break;
                case 4:
                    break;
                case 5:
                    break;
            }
        }
        for (int i = 0; i < enemyCount; i++) {
            enemies[i].reset();
        }
        powerUp.shieldActive = false;
        powerUp.shieldDuration = 6000 / frameInterval;
        powerUp.shieldTimer = powerUp.shieldDuration;
        powerUp.pickedUp = false;
        powerUp.nitrousDuration = 6000 / frameInterval;
        powerUp.nitrousTimer = powerUp.nitrousDuration;
    }

    /**
     * Each image is scaled from the shorter screen side: the height when it is smaller, otherwise
     * the width, with a different fraction for each case. The bubble becomes 24 by 24 on a 320 by
     * 240 landscape screen and on a 240 by 320 portrait one alike. Animated images are scaled to a
     * whole grid of cells, and each Sprite is cut with the image size divided by the grid count,
     * so each frame is one cell.
     */
    private void loadImages() {
        try {
            // The pause strip is twice V_Advert_H wide and V_Advert_H high, cut into two frames of
            // half its width. Frame 0 is shown while running and frame 1 while paused.
            Image temp = GameUtil.scaleImage(Image.createImage("/images/game/pause.png"), Midlet.V_Advert_H << 1, Midlet.V_Advert_H);
            pauseSprite = new Sprite(temp, temp.getWidth() / 2, temp.getHeight());
            helpImage = GameUtil.scaleImage(Image.createImage("/images/game/help.png"), GameUtil.screenWidth, GameUtil.screenHeight);
        } catch (Exception e) {
        }

        try {
            if (GameUtil.screenHeight < GameUtil.screenWidth) {
                bubbleImage = GameUtil.scaleImage(Image.createImage("/images/game/bubble.png"), GameUtil.screenHeight / 10, GameUtil.screenHeight / 10);
            } else {
                bubbleImage = GameUtil.scaleImage(Image.createImage("/images/game/bubble.png"), GameUtil.screenWidth / 10, GameUtil.screenWidth / 10);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            if (GameUtil.screenHeight < GameUtil.screenWidth) {
                // Three cells wide and one high. On 320 by 240, 0.1 * 240 gives 24, so the image
                // is 72 by 24; on 240 by 320, 0.2 * 240 gives 48, so it is 144 by 48.
                popImage = GameUtil.scaleImage(Image.createImage("/images/game/pop.png"), ((int) (0.1 * GameUtil.screenHeight)) * popWidthScale, ((int) (0.1 * GameUtil.screenHeight)) * popHeightScale);
            } else {
                popImage = GameUtil.scaleImage(Image.createImage("/images/game/pop.png"), ((int) (0.2 * GameUtil.screenWidth)) * popWidthScale, ((int) (0.2 * GameUtil.screenWidth)) * popHeightScale);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            if (GameUtil.screenHeight < GameUtil.screenWidth) {
                gameWonImage = GameUtil.scaleImage(Image.createImage("/images/game/gamewon.png"), (int) (0.3 * GameUtil.screenHeight), (int) (0.3 * GameUtil.screenHeight));
            } else {
                gameWonImage = GameUtil.scaleImage(Image.createImage("/images/game/gamewon.png"), (int) (0.4 * GameUtil.screenWidth), (int) (0.4 * GameUtil.screenWidth));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            if (GameUtil.screenHeight < GameUtil.screenWidth) {
                // The same cell rule applies to the enemy images. On 320 by 240, 0.15 * 240 gives
                // 36 and a 108 by 36 image, which the drops below cut into 36 by 36 frames.
                enemy1Image = GameUtil.scaleImage(Image.createImage("/images/game/enemy1.png"), ((int) (0.15 * GameUtil.screenHeight)) * enemyWidthScale, ((int) (0.15 * GameUtil.screenHeight)) * enemyHeightScale);
            } else {
                enemy1Image = GameUtil.scaleImage(Image.createImage("/images/game/enemy1.png"), ((int) (0.2 * GameUtil.screenWidth)) * enemyWidthScale, ((int) (0.2 * GameUtil.screenWidth)) * enemyHeightScale);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            if (GameUtil.screenHeight < GameUtil.screenWidth) {
                enemy2Image = GameUtil.scaleImage(Image.createImage("/images/game/enemy2.png"), ((int) (0.15 * GameUtil.screenHeight)) * enemyWidthScale, ((int) (0.15 * GameUtil.screenHeight)) * enemyHeightScale);
            } else {
                enemy2Image = GameUtil.scaleImage(Image.createImage("/images/game/enemy2.png"), ((int) (0.2 * GameUtil.screenWidth)) * enemyWidthScale, ((int) (0.2 * GameUtil.screenWidth)) * enemyHeightScale);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < word.length(); i++) {
            switch (word.length()) {
                case 3:
                    break;
                case 4:
                    break;
                case 5:
                    break;
            }
        }

        // Ground and enemy images are loaded by their own classes at this point, after the screen
        // size has been stored in GameUtil.
        ground.load();
        for (int i = 0; i < enemyCount; i++) {
            enemies[i].load();
        }

        // HUD frames and life counter
        try {
            // Each HUD frame is as wide as a sample string in fontBoldM and one font line high, so
            // a score of up to five digits fits inside it.
            hud.maxScoreFrame = GameUtil.scaleImage(Image.createImage("/images/essentials/frame.png"),
                    hud.game.midlet.fontBoldM.stringWidth("MaxScore:00000"), hud.game.midlet.fontBoldM.getHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            hud.scoreFrame = GameUtil.scaleImage(Image.createImage("/images/essentials/frame.png"),
                    hud.game.midlet.fontBoldM.stringWidth("Score:00000"), hud.game.midlet.fontBoldM.getHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }
        Image lifeImage = null;
        try {
            if (GameUtil.screenHeight < GameUtil.screenWidth) {
                // The life image holds lifeColumns by lifeRows cells sized from the shorter side.
                // The sprite below cuts one frame per cell and plays hud.lifeFrames.
                lifeImage = GameUtil.scaleImage(Image.createImage("/images/game/life.png"), ((int) (0.07375 * GameUtil.screenHeight)) * hud.lifeColumns, ((int) (0.07375 * GameUtil.screenHeight)) * hud.lifeRows);
            } else {
                lifeImage = GameUtil.scaleImage(Image.createImage("/images/game/life.png"), ((int) (0.075 * GameUtil.screenWidth)) * hud.lifeColumns, ((int) (0.075 * GameUtil.screenWidth)) * hud.lifeRows);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        hud.lifeSprite = new Sprite(lifeImage, lifeImage.getWidth() / hud.lifeColumns, lifeImage.getHeight() / hud.lifeRows);
        hud.lifeSprite.setFrameSequence(hud.lifeFrames);
        try {
            // Five life cells wide, matching the five lives that startGame grants.
            hud.livesFrame = GameUtil.scaleImage(Image.createImage("/images/essentials/frame.png"), 5 * hud.lifeSprite.getWidth(), hud.lifeSprite.getHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }

        Image backgroundImage = null;
        try {
            // One full-screen frame; paint stacks three copies of it for scrolling.
            backgroundImage = GameUtil.scaleImage(Image.createImage("/images/game/bg.png"), GameUtil.screenWidth, GameUtil.screenHeight);
        } catch (IOException e) {
            e.printStackTrace();
        }
        background.sprite = new Sprite(backgroundImage, backgroundImage.getWidth(), backgroundImage.getHeight());

        Image playerImage = null;
        try {
            if (GameUtil.screenHeight < GameUtil.screenWidth) {
                // Player cells are 0.15 of the height in landscape or 0.2 of the width in
                // portrait. Sequence frames[0] is the one that startGame and key or pointer
                // releases restore.
                playerImage = GameUtil.scaleImage(Image.createImage("/images/game/player.png"), ((int) (0.15 * GameUtil.screenHeight)) * player.frameColumns, ((int) (0.15 * GameUtil.screenHeight)) * player.frameRows);
            } else {
                playerImage = GameUtil.scaleImage(Image.createImage("/images/game/player.png"), ((int) (0.2 * GameUtil.screenWidth)) * player.frameColumns, ((int) (0.2 * GameUtil.screenWidth)) * player.frameRows);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.sprite = new Sprite(playerImage, playerImage.getWidth() / player.frameColumns, playerImage.getHeight() / player.frameRows);
        player.sprite.setFrameSequence(player.frames[0]);
        Image poofImage = null;
        try {
            if (GameUtil.screenHeight < GameUtil.screenWidth) {
                // Poof cells are larger than the player's. Paint draws the poof shifted up and
                // left of the player by a quarter of its own size.
                poofImage = GameUtil.scaleImage(Image.createImage("/images/game/poof.png"), ((int) (0.2 * GameUtil.screenHeight)) * player.poofColumns, ((int) (0.2 * GameUtil.screenHeight)) * player.poofRows);
            } else {
                poofImage = GameUtil.scaleImage(Image.createImage("/images/game/poof.png"), ((int) (0.25 * GameUtil.screenWidth)) * player.poofColumns, ((int) (0.25 * GameUtil.screenWidth)) * player.poofRows);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.poofSprite = new Sprite(poofImage, poofImage.getWidth() / player.poofColumns, poofImage.getHeight() / player.poofRows);
        player.poofSprite.setFrameSequence(player.poofFrames);

        for (int i = 0; i < dropCount; i++) {
            Drop drop = drops[i];
            // Drop sprites reuse enemy1Image and enemy2Image, so those must be built earlier in
            // this method. sprite serves drop kind 0 and sprite2 serves kind 1, and both play
            // drop.frames.
            drop.sprite = new Sprite(drop.game.enemy1Image, drop.game.enemy1Image.getWidth() / drop.game.enemyWidthScale, drop.game.enemy1Image.getHeight() / drop.game.enemyHeightScale);
            drop.sprite.setFrameSequence(drop.frames);
            drop.sprite2 = new Sprite(drop.game.enemy2Image, drop.game.enemy2Image.getWidth() / drop.game.enemyWidthScale, drop.game.enemy2Image.getHeight() / drop.game.enemyHeightScale);
            drop.sprite2.setFrameSequence(drop.frames);
        }

        Image nitrousImage = null;
        try {
            if (GameUtil.screenHeight < GameUtil.screenWidth) {
                // Nitrous, shield and player-shield images share the power-up's cell grid and
                // frame sequence. The player shield uses the player's cell size, so it covers the
                // vehicle when drawn at the player's position.
                nitrousImage = GameUtil.scaleImage(Image.createImage("/images/game/nitrous.png"), ((int) (0.1 * GameUtil.screenHeight)) * powerUp.frameColumns, ((int) (0.1 * GameUtil.screenHeight)) * powerUp.frameRows);
            } else {
                nitrousImage = GameUtil.scaleImage(Image.createImage("/images/game/nitrous.png"), ((int) (0.15 * GameUtil.screenWidth)) * powerUp.frameColumns, ((int) (0.15 * GameUtil.screenWidth)) * powerUp.frameRows);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        powerUp.nitrousSprite = new Sprite(nitrousImage, nitrousImage.getWidth() / powerUp.frameColumns, nitrousImage.getHeight() / powerUp.frameRows);
        powerUp.nitrousSprite.setFrameSequence(powerUp.frames);
        Image shieldImage = null;
        try {
            if (GameUtil.screenHeight < GameUtil.screenWidth) {
                shieldImage = GameUtil.scaleImage(Image.createImage("/images/game/shield.png"), ((int) (0.1 * GameUtil.screenHeight)) * powerUp.frameColumns, ((int) (0.1 * GameUtil.screenHeight)) * powerUp.frameRows);
            } else {
                shieldImage = GameUtil.scaleImage(Image.createImage("/images/game/shield.png"), ((int) (0.15 * GameUtil.screenWidth)) * powerUp.frameColumns, ((int) (0.15 * GameUtil.screenWidth)) * powerUp.frameRows);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        powerUp.shieldSprite = new Sprite(shieldImage, shieldImage.getWidth() / powerUp.frameColumns, shieldImage.getHeight() / powerUp.frameRows);
        powerUp.shieldSprite.setFrameSequence(powerUp.frames);
        Image playerShieldImage = null;
        try {
            if (GameUtil.screenHeight < GameUtil.screenWidth) {
                playerShieldImage = GameUtil.scaleImage(Image.createImage("/images/game/playershield.png"), ((int) (0.15 * GameUtil.screenHeight)) * powerUp.frameColumns, ((int) (0.15 * GameUtil.screenHeight)) * powerUp.frameRows);
            } else {
                playerShieldImage = GameUtil.scaleImage(Image.createImage("/images/game/playershield.png"), ((int) (0.2 * GameUtil.screenWidth)) * powerUp.frameColumns, ((int) (0.2 * GameUtil.screenWidth)) * powerUp.frameRows);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        powerUp.playerShieldSprite = new Sprite(playerShieldImage, playerShieldImage.getWidth() / powerUp.frameColumns, playerShieldImage.getHeight() / powerUp.frameRows);
        powerUp.playerShieldSprite.setFrameSequence(powerUp.frames);

        try {
            if (GameUtil.screenHeight < GameUtil.screenWidth) {
                // The game-over image is square and sized from the shorter side; startGame centres
                // the score frames just below it.
                gameOverPanel.image = GameUtil.scaleImage(Image.createImage("/images/game/gameover.png"), (int) (0.3125 * GameUtil.screenHeight), (int) (0.3125 * GameUtil.screenHeight));
            } else {
                gameOverPanel.image = GameUtil.scaleImage(Image.createImage("/images/game/gameover.png"), (int) (0.4166666666666667 * GameUtil.screenWidth), (int) (0.4166666666666667 * GameUtil.screenWidth));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Sized for a four-digit sample string, one digit shorter than the HUD frames.
            gameOverPanel.scoreFrame = GameUtil.scaleImage(Image.createImage("/images/essentials/frame.png"),
                    gameOverPanel.game.midlet.fontBoldM.stringWidth("Score:0000"), gameOverPanel.game.midlet.fontBoldM.getHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            gameOverPanel.maxScoreFrame = GameUtil.scaleImage(Image.createImage("/images/essentials/frame.png"),
                    gameOverPanel.game.midlet.fontBoldM.stringWidth("MaxScore:0000"), gameOverPanel.game.midlet.fontBoldM.getHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after construction and before play. It refreshes the screen size and focuses entry
     * 0, so the ad is not highlighted and pausing works. It then marks the game running and alive
     * and places every object before startTimer schedules the loop. Music track 1 starts here only
     * when the intro is already over; otherwise the first release in intro mode starts it.
     */
    public void startGame() {
        focusButton(0);
        GameUtil.screenHeight = getHeight();
        GameUtil.screenWidth = getWidth();
        state = STATE_PLAY;
        running = true;
        if (mode == MODE_PLAY) {
            midlet.sound.play(1);
        }
        alive = true;
        layoutLetters();

        hud.scoreX = 0;
        hud.scoreY = Midlet.V_Advert_H + 1;
        // A blank stored high score starts maxScore at zero; any other text is parsed as an int.
        String maxScore = SettingsStore.read("highScore").trim();
        if (maxScore == null || maxScore.equals("")) {
            Hud.maxScore = 0;
        } else {
            Hud.maxScore = Integer.parseInt(maxScore);
        }
        hud.maxScoreX = 0;
        // The max-score line sits one frame height below the score line, and both sit just under
        // the top ad strip of V_Advert_H pixels.
        hud.maxScoreY = Midlet.V_Advert_H + hud.maxScoreFrame.getHeight() + 1;
        Hud.score = 0;
        // Five lives, matching the five-cell lives frame built in loadImages.
        hud.lives = 5;

        background.offsetX = 0;
        background.y = 0;
        background.spacing = GameUtil.screenHeight / 25;
        // A random x that keeps the whole vehicle on screen, with y set so that the vehicle rests
        // on top of the ground.
        player.x = GameUtil.randomInt(0, GameUtil.screenWidth - player.sprite.getWidth());
        player.y = GameUtil.screenHeight - player.game.ground.sprite.getHeight() - player.sprite.getHeight();
        // Direction 3 is the starting value. The input handlers move the direction to 0 for left
        // and 1 for right, but only from 2, and back to 2 on release; drop hits in paint set it to
        // 4.
        Vehicle.playerDirection = 3;
        player.sprite.setFrameSequence(player.frames[0]);
        player.active = false;
        for (int i = 0; i < dropCount; i++) {
            // Drops start staggered upward by half a screen each, each with a random speed from
            // GameUtil.randomInt(15, 20). With a height of 240, drop 0 starts at 0 and drop 1 at
            // -120.
            drops[i].respawn(i * -GameUtil.screenHeight / 2, GameUtil.randomInt(15, 20));
        }
        powerUp.reset();
        // paint draws the score frame at (scoreX, scoreY). It is centred across the screen, just
        // below the centred game-over image.
        gameOverPanel.scoreX = GameUtil.screenWidth / 2 - gameOverPanel.scoreFrame.getWidth() / 2;
        gameOverPanel.scoreY = GameUtil.screenHeight / 2 + gameOverPanel.image.getHeight() / 2;
        // The max-score frame is centred the same way and placed one pixel below the score frame.
        gameOverPanel.maxScoreX = GameUtil.screenWidth / 2 - gameOverPanel.maxScoreFrame.getWidth() / 2;
        gameOverPanel.maxScoreY = gameOverPanel.scoreY + gameOverPanel.scoreFrame.getHeight() + 1;
        // Started last so that the first loop run finds every position already set; startTimer
        // does nothing if a loop is already scheduled.
        startTimer();
    }

    /**
     * Places the letters in a row one ground tile apart, starting at 7/20 of the width for three
     * letters and 3/10 for four. With a width of 240 and 24-pixel tiles, three letters sit at 84,
     * 108 and 132, and four sit at 72, 96, 120 and 144. Letters of any other word length keep
     * their x. The method also puts the ground at the bottom edge and respawns the enemies.
     */
    public void layoutLetters() {
        for (int i = 0; i < word.length(); i++) {
            if (word.length() == 3) {
                letters[i].x = (7 * GameUtil.screenWidth) / 20 + (ground.tiles[0].getWidth() * i);
            } else if (word.length() == 4) {
                letters[i].x = (3 * GameUtil.screenWidth) / 10 + (ground.tiles[0].getWidth() * i);
            } else if (word.length() == 5) {
                // Five-letter words start at 0 and place letters two tiles apart; with 24-pixel
                // tiles they sit at 0, 48, 96, 144 and 192.
                letters[i].x = 2 * (ground.tiles[0].getWidth() * i);
            }
        }

        ground.x = 0;
        ground.y = GameUtil.screenHeight - ground.sprite.getHeight();
        for (int i = 0; i < enemyCount; i++) {
            // Enemies start a quarter screen apart going upward; at a height of 240 they sit at 0,
            // -60, -120 and -180.
            enemies[i].respawn(i * -GameUtil.screenHeight / 4, GameUtil.randomInt(15, 16));
        }
    }

    /**
     * The first run comes after 100 ms, then one run every frameInterval ms.
     */
    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new GameLoopTask(this), 100, frameInterval);
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so the field is cleared to let startTimer
     * create a new one.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Paint both draws the frame and applies collisions: drop, enemy and power-up hits change
     * lives, score, letters and sounds during painting. Draw order sets the layering: background,
     * player, power-up, drops, enemies, ground, letters, HUD, ads and buttons, then the pause or
     * game-over overlays.
     */
    protected void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
        // Until GameUtil.ready is set, only the white fill is drawn, and the key and pointer
        // handlers return at once too.
        if (GameUtil.ready) 
        {
            if (state == STATE_PLAY || state == STATE_OVER) 
            {
                // During the intro only the help image is drawn, and no collisions are checked.
                if (mode == MODE_INTRO) 
                {
                    g.drawImage(helpImage, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                }
                // background is drawn three times stacked upwards for scrolling
                background.sprite.setPosition(0, background.y);
                // Copies at y, at y minus one height and at y minus two heights cover the whole
                // screen for any background.y from 0 to two screen heights.
                background.sprite.paint(g);
                background.sprite.setPosition(0, background.y - background.sprite.getHeight());
                background.sprite.paint(g);
                background.sprite.setPosition(0, background.y - 2 * background.sprite.getHeight());
                background.sprite.paint(g);

                player.sprite.setPosition(player.x, player.y);
                player.sprite.paint(g);
                if (player.active) {
                    // The poof appears while player.active is set, which a drop hit sets.
                    player.poofSprite.setPosition(player.x - player.poofSprite.getWidth() / 4, player.y - player.poofSprite.getHeight() / 4);
                    player.poofSprite.paint(g);
                }

                // Kind 0 shows nitrous and kind 1 shows the shield; any other value draws no
                // pickup.
                if (powerUp.kind == 0) {
                    powerUp.nitrousSprite.setPosition(powerUp.x, powerUp.y);
                    powerUp.nitrousSprite.paint(g);
                } else if (powerUp.kind == 1) {
                    powerUp.shieldSprite.setPosition(powerUp.x, powerUp.y);
                    powerUp.shieldSprite.paint(g);
                }
                if (powerUp.shieldActive) {
                    powerUp.playerShieldSprite.setPosition(powerUp.game.player.x, powerUp.game.player.y);
                    powerUp.playerShieldSprite.paint(g);
                }

                for (int i = 0; i < dropCount; i++) 
		{
                    // Both sprites are moved every frame, so either collision test uses the drop's
                    // current position, but only the one matching kind is drawn.
                    drops[i].sprite.setPosition(drops[i].x, drops[i].y);
                    drops[i].sprite2.setPosition(drops[i].x, drops[i].y);
                    if (drops[i].kind == 0) {
                        drops[i].sprite.paint(g);
                    } else if (drops[i].kind == 1) {
                        drops[i].sprite2.paint(g);
                    }
                    // A pixel-level collision test. MIDP's collidesWith returns false for a hidden
                    // sprite, so hiding the drop sprite after a hit stops it from hitting again. A
                    // hit costs a life only when lives remain and no shield is active; reaching
                    // zero clears alive, stops tracks 1 and 2 and calls endGame.
                    if (player.sprite.collidesWith(drops[i].sprite, true) && drops[i].kind == 0) 
		    {
                        midlet.sound.play(3);
                        player.active = true;
                        Vehicle.playerDirection = 4;
                        drops[i].sprite.setVisible(false);
                        if (hud.lives > 0 && !powerUp.shieldActive)
			{
                            hud.lives = hud.lives - 1;
                            if (hud.lives == 0) 
			    {
                                alive = false;
                                midlet.sound.stop(1);
                                midlet.sound.stop(2);
                                endGame();
                            }
                        }
                    } 
		    else 
		    {
                       // Checked only when the kind 0 test fails; the same rules apply to kind 1
                       // drops, using sprite2.
                       if (player.sprite.collidesWith(drops[i].sprite2, true) && drops[i].kind == 1) {
                            midlet.sound.play(3);
                            player.active = true;
                            Vehicle.playerDirection = 4;
                            drops[i].sprite2.setVisible(false);
                            if (hud.lives > 0 && !powerUp.shieldActive) 
			    {
                                hud.lives = hud.lives - 1;
                                if (hud.lives == 0) 
				{
                                    alive = false;
                                    midlet.sound.stop(1);
                                    midlet.sound.stop(2);
                                    endGame();
                                }
                            }
                        }
                    }
                }
                for (int i = 0; i < enemyCount; i++) 
		{
                    // ground.tiles is shared by every enemy and letter, so each use sets the frame
                    // and position right before painting. Here frame 1 of the enemy's tile is
                    // drawn under the enemy.
                    enemies[i].game.ground.tiles[enemies[i].tileIndices[0]].setFrame(1);
                    enemies[i].game.ground.tiles[enemies[i].tileIndices[0]].setPosition(enemies[i].x, enemies[i].y);
                    enemies[i].game.ground.tiles[enemies[i].tileIndices[0]].paint(g);
                    enemies[i].sprite.setPosition(enemies[i].x, enemies[i].y);
                    enemies[i].sprite.paint(g);
                    if (enemies[i].hit) {
                        enemies[i].explosionSprite.setPosition(enemies[i].hitX, enemies[i].hitY);
                        enemies[i].explosionSprite.paint(g);
                    }
                    if (enemies[i].showGameWon) {
                        g.drawImage(enemies[i].game.gameWonImage, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    // An enemy hit records the hit position and tile, then scans the letters in
                    // word order. The first letter with that tile that is not yet found is marked
                    // found. If no letter qualifies by the last one, a life is lost unless the
                    // shield is on or no lives remain. For a three-letter word with tiles 2, 5 and
                    // 7, hitting tile 5 finds the second letter, while hitting tile 9 or a tile
                    // already found costs a life.
                    if (player.sprite.collidesWith(enemies[i].sprite, true)) 
		    {
                        midlet.sound.play(2);
                        enemies[i].hit = true;
                        enemies[i].hitX = enemies[i].sprite.getX();
                        enemies[i].hitY = enemies[i].sprite.getY();
                        enemies[i].hitTile = enemies[i].tileIndices[0];

                        for (int k = 0; k < enemies[i].game.word.length(); k++) 
			{
                            if (enemies[i].game.letters[k].tileIndex == enemies[i].hitTile && !enemies[i].game.letters[k].found) {
                                // Enemy.lettersFound is static, so finds made through every enemy
                                // add to one count.
                                Enemy.lettersFound++;
                                enemies[i].game.letters[k].found = true;
                                if (Enemy.lettersFound == enemies[i].game.word.length()) {
                                    enemies[i].showGameWon = true;
                                    // Completing the word raises the score by one, and a new best
                                    // is stored at once under "highScore". The enemy's speed is
                                    // set to 0, and the won image is drawn while showGameWon stays
                                    // set.
                                    if (++Hud.score > Hud.maxScore) {
                                        Hud.maxScore = Hud.score;
                                        SettingsStore.write("highScore", "" + Hud.maxScore);
                                    }
                                    enemies[i].speed = 0;
                                }
                                break;
                            } 
			    else if ((k == enemies[i].game.word.length() - 1) && enemies[i].game.hud.lives > 0 && !enemies[i].game.powerUp.shieldActive) 
			    {
                                enemies[i].game.hud.lives = enemies[i].game.hud.lives - 1;
                                if (enemies[i].game.hud.lives == 0) 
				{
                                    alive = false;
                                    enemies[i].game.midlet.sound.stop(1);
                                    enemies[i].game.midlet.sound.stop(2);
                                    enemies[i].game.endGame();
                                }
                                break;
                            }
                        }
                        // Every enemy that is hit respawns above the top edge, at a random y
                        // between minus one screen height and minus one enemy height.
                        enemies[i].respawn(GameUtil.randomInt(-GameUtil.screenHeight, -enemies[0].sprite.getHeight()), GameUtil.randomInt(15, 16));
                    }
                }
                // Ground and letters are drawn after the enemies, so they appear on top of them.
                ground.sprite.setPosition(0, ground.y);
                ground.sprite.paint(g);
		for (int i = 0; i < word.length(); i++) 
		{
                    Letter letter = letters[i];
                    if (!letter.found) {
                        // Unfound letters use tile frame 0 and found letters use frame 1, both
                        // placed at the letter's x on the ground line.
                        letter.game.ground.tiles[letter.tileIndex].setFrame(0);
                        letter.game.ground.tiles[letter.tileIndex].setPosition(letter.x, letter.game.ground.y);
                        letter.game.ground.tiles[letter.tileIndex].paint(g);
                    } else if (letter.found) {
                        letter.game.ground.tiles[letter.tileIndex].setFrame(1);
                        letter.game.ground.tiles[letter.tileIndex].setPosition(letter.x, letter.game.ground.y);
                        letter.game.ground.tiles[letter.tileIndex].paint(g);
                    }
                }
		// A shield is picked up only when the shield is the current kind and none is already
		// active; its timer then restarts at 0.
		if (player.sprite.collidesWith(powerUp.shieldSprite, true) && powerUp.kind == 1 && !powerUp.shieldActive)
		{
                    midlet.sound.play(4);
                    powerUp.shieldSprite.setVisible(false);
                    powerUp.shieldActive = true;
                    powerUp.shieldTimer = 0;
                }
                // Nitrous switches the player to frames[3]. While pickedUp is set, the input
                // handlers leave the frame sequence alone, so this sequence stays.
                if (player.sprite.collidesWith(powerUp.nitrousSprite, true) && powerUp.kind == 0 && !powerUp.pickedUp) 
		{
                    midlet.sound.play(4);
                    powerUp.nitrousSprite.setVisible(false);
                    powerUp.pickedUp = true;
                    powerUp.nitrousTimer = 0;
                    player.sprite.setFrameSequence(player.frames[3]);
                }
                // The HUD is skipped once the game is over, where the panel shows the scores
                // instead.
                if (state == STATE_PLAY) 
		{
                    hud.paint(g);
                }
                midlet.ShowAd(g, 0);
                // The ad highlight shows only while entry selectedButton is focused, which the up
                // key arranges.
                if (buttonFocus[selectedButton]) 
		{
                    g.drawImage(midlet.adOnFocus, GameUtil.screenWidth / 2, Midlet.V_Advert_H, Graphics.TOP | Graphics.HCENTER);
                }
                drawBackButton(g);
		
                // The two words are anchored above and below the screen centre, so they form two
                // lines meeting at the middle.
                if (!running)
		{
                    g.setFont(midlet.fontBoldL);
                    g.setColor(0xffffff);
                    g.drawString("GAME", getWidth() / 2, getHeight() / 2, Graphics.BOTTOM | Graphics.HCENTER);
                    g.drawString("PAUSED", getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                }
		
                // The pause button sits at the left just above the ground, showing frame 1 while
                // paused and frame 0 while running.
                if (!running)
		{
                    pauseSprite.setFrame(1);
                    pauseSprite.setPosition(0, GameUtil.screenHeight - ground.sprite.getHeight() - pauseSprite.getHeight());
                    pauseSprite.paint(g);
                } else {
                    pauseSprite.setFrame(0);
                    pauseSprite.setPosition(0, GameUtil.screenHeight - ground.sprite.getHeight() - pauseSprite.getHeight());
                    pauseSprite.paint(g);
                }
		
                // The game-over overlay is drawn last and returns, so the GAME OVER text below
                // appears only when alive is false while state is still STATE_PLAY.
                if (state == STATE_OVER)
		{
                    g.drawImage(gameOverPanel.image, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(gameOverPanel.scoreFrame, gameOverPanel.scoreX, gameOverPanel.scoreY, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(gameOverPanel.maxScoreFrame, gameOverPanel.maxScoreX, gameOverPanel.maxScoreY, Graphics.TOP | Graphics.LEFT);
                    g.setColor(0, 0, 0);
                    g.setFont(gameOverPanel.game.midlet.fontBoldM);
                    g.drawString("Score: " + Hud.score, gameOverPanel.scoreX, gameOverPanel.scoreY, Graphics.TOP | Graphics.LEFT);
                    g.drawString("MaxScore: " + Hud.maxScore, gameOverPanel.maxScoreX, gameOverPanel.maxScoreY, Graphics.TOP | Graphics.LEFT);
                    midlet.ShowAd(g, 0);
                    midlet.ShowAd(g, 2);
                    drawBackButton(g);
                    return;
                } 
		else
		{
                    if (!alive) 
		    {
                        g.setFont(midlet.fontBoldL);
                        g.setColor(0xffffff);
                        g.drawString("GAME", getWidth() / 2, getHeight() / 2, Graphics.BOTTOM | Graphics.HCENTER);
                        g.drawString("OVER", getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                    }
                }
            } 
	    else 
	    {
                // Reached when state is neither play nor over, as before startGame; it shows the
                // orientation image on black.
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.drawImage(midlet.orientation, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }

    private void drawBackButton(Graphics g) {
        // Anchored at the bottom right, just above the ground, where pointerReleased tests for
        // back-button taps.
        g.drawImage(midlet.image_back_button, GameUtil.screenWidth, GameUtil.screenHeight - ground.sprite.getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
    }

    /**
     * Keys act only when GameUtil.ready is set and the state is play or over. In play they do
     * nothing during the intro, which ends on a key release instead.
     */
    protected void keyPressed(int keyCode) {
        if (!GameUtil.ready) {
            return;
        }
        if (state == STATE_PLAY) {
            if (mode == MODE_PLAY) {
                switch (keyCode) {
                    case -7: // right soft key
                        midlet.sound.stop(1);
                        midlet.Display_Canvas_Menu();
                        break;
                    case -6: // left soft key
                        togglePause();
                        break;
                    case -5: // fire
                        activateFocusedButton();
                        break;
                    case -4: // right
                        if (running) {
                            if (!player.game.powerUp.pickedUp) {
                                player.sprite.setFrameSequence(player.frames[2]);
                            }
                            // Steering changes only from direction 2, so pressing right while left
                            // is held does not override left.
                            if (Vehicle.playerDirection == 2) {
                                Vehicle.playerDirection = 1;
                            }
                        }
                        break;
                    case -3: // left
                        if (running) {
                            if (!player.game.powerUp.pickedUp) {
                                player.sprite.setFrameSequence(player.frames[1]);
                            }
                            if (Vehicle.playerDirection == 2) {
                                Vehicle.playerDirection = 0;
                            }
                        }
                        break;
                    // Down resumes only when paused and moves focus back to entry 0.
                    case -2: // down
                        if (!running) {
                            focusButton(0);
                            running = true;
                            midlet.sound.play(1);
                        }
                        break;
                    // Up always pauses and focuses the ad entry. After that, fire or 5 clicks the
                    // ad, and the left soft key no longer toggles pause until down is pressed.
                    case -1: // up
                        focusButton(selectedButton);
                        running = false;
                        midlet.sound.stop(1);
                        break;
                    case KEY_NUM5:
                        activateFocusedButton();
                        break;
                }
            } else if (mode == MODE_INTRO) {
                return;
            }
        } 
	else if (state == STATE_OVER)
	{
            // Any key press after game over is passed to the game-over panel.
            gameOverPanel.update();
        }
    }

    /**
     * Release handling mirrors keyPressed: it returns the sprite to frames[0] and the direction to
     * 2, but only when the released key matches the current direction. Releasing right while
     * moving left therefore keeps moving left. While paused, releases are ignored.
     */
    protected void keyReleased(int keyCode)
    {
        if (!GameUtil.ready) {
            return;
        }
        if (state == STATE_PLAY) {
            if (mode == MODE_PLAY) {
                if (running) {
                    switch (keyCode) {
                        case -4: // right
                            if (running) {
                                if (!player.game.powerUp.pickedUp) {
                                    player.sprite.setFrameSequence(player.frames[0]);
                                }
                                if (Vehicle.playerDirection == 1) {
                                    Vehicle.playerDirection = 2;
                                }
                            }
                            break;
                        case -3: // left
                            if (running) {
                                if (!player.game.powerUp.pickedUp) {
                                    player.sprite.setFrameSequence(player.frames[0]);
                                }
                                if (Vehicle.playerDirection == 0) {
                                    Vehicle.playerDirection = 2;
                                }
                            }
                            break;
                    }
                } else {
                    return;
                }
            } else if (mode == MODE_INTRO) {
                // The first key release during the intro starts play and music track 1.
                mode = MODE_PLAY;
                midlet.sound.play(1);
            }
        } else if (state == STATE_OVER) 
	{
            // Key releases after game over also reach the panel, so one key tap calls update on
            // both press and release.
            gameOverPanel.update();
        }
    }
    
    /**
     * Clicks the ad only while entry selectedButton holds focus.
     */
    private void activateFocusedButton() {
    	if(buttonFocus[selectedButton]) {
    		midlet.ClickAd();
    	}
    }

    /**
     * Works only while entry 0 is focused. It flips running and stops or restarts music track 1 to
     * match.
     */
    private void togglePause() {
        if (!buttonFocus[0]) {
            return;
        }
        if (running) {
            running = false;
            midlet.sound.stop(1);
        } else {
            running = true;
            midlet.sound.play(1);
        }
    }

    /**
     * Taps steer only while running in play mode, and only between the top ad strip and a bottom
     * band of V_Advert_H plus the ground height. A tap left of the middle steers left and one
     * right of it steers right, both only from direction 2; on a 240-wide screen, a tap at x 120
     * does neither.
     */
    protected void pointerPressed(int x, int y) {
        if (!GameUtil.ready) {
            return;
        }
        if (state == STATE_PLAY) {
            if (mode == MODE_PLAY) {
                if (y < Midlet.V_Advert_H) {
                    return;
                } else if (x > GameUtil.screenWidth - midlet.image_back_button.getWidth()
                        && y > GameUtil.screenHeight - Midlet.V_Advert_H)
		{
                    return;
                } else if (y > GameUtil.screenHeight - Midlet.V_Advert_H || !running) {
                    return;
                }
                if (x < (GameUtil.screenWidth / 2)
			&& y > Midlet.V_Advert_H
			&& y < GameUtil.screenHeight - Midlet.V_Advert_H - player.game.ground.sprite.getHeight()) 
		{
                    if (Vehicle.playerDirection == 2) {
                        Vehicle.playerDirection = 0;
                    }
                    if (!player.game.powerUp.pickedUp) {
                        player.sprite.setFrameSequence(player.frames[1]);
                    }
                } 
		else if (x > (GameUtil.screenWidth / 2)
			&& y > Midlet.V_Advert_H
			&& y < (GameUtil.screenHeight - Midlet.V_Advert_H - player.game.ground.sprite.getHeight()))
		{
                    if (Vehicle.playerDirection == 2) {
                        Vehicle.playerDirection = 1;
                    }
                    if (!player.game.powerUp.pickedUp) {
                        player.sprite.setFrameSequence(player.frames[2]);
                    }
                }
            }
        }
    }

    /**
     * Release order matters. The ad strip, back button and pause button are tested first, and each
     * ends the handler. The back and pause areas form a band V_Advert_H high directly above the
     * ground, at the right and left edges, matching where paint draws them. Paused releases and
     * the bottom band are ignored only after these tests, so pause can be toggled off while
     * paused.
     */
    protected void pointerReleased(int x, int y) {
        if (!GameUtil.ready) {
            return;
        }
        if (state == STATE_PLAY) {
            if (mode == MODE_PLAY) {
                if (y < Midlet.V_Advert_H) {
                        midlet.ClickAd();
                        midlet.sound.stop(1);
                        return;
                } else if (x > GameUtil.screenWidth - midlet.image_back_button.getWidth()
                        && y > GameUtil.screenHeight - Midlet.V_Advert_H - ground.sprite.getHeight()
                        && y < GameUtil.screenHeight - ground.sprite.getHeight()) {
                    // Leaving for the menu also stops music track 1.
                    midlet.Display_Canvas_Menu();
                    midlet.sound.stop(1);
                    return;
                } else if (x < pauseSprite.getWidth()
				&& y > GameUtil.screenHeight - Midlet.V_Advert_H - ground.sprite.getHeight()
				&& y < GameUtil.screenHeight - ground.sprite.getHeight()) 
		{
                    togglePause();
                    return;
                }
                if (y > GameUtil.screenHeight - Midlet.V_Advert_H || !running) {
                    return;
                }
                // Releasing in the playfield ends steering: direction 0 or 1 returns to 2, and the
                // sprite returns to frames[0] unless nitrous is held.
                if (y > Midlet.V_Advert_H
			&& y < (GameUtil.screenHeight - Midlet.V_Advert_H - player.game.ground.sprite.getHeight())) {
                    if (Vehicle.playerDirection == 0 || Vehicle.playerDirection == 1) {
                        Vehicle.playerDirection = 2;
                    }
                    if (!player.game.powerUp.pickedUp) {
                        player.sprite.setFrameSequence(player.frames[0]);
                    }
                }
            }
            else if (mode == MODE_INTRO)
	    {
                // The first pointer release during the intro starts play, just as a key release
                // does.
                mode = MODE_PLAY;
                midlet.sound.play(1);
                return;
            }
        } else if (state == STATE_OVER) {
            gameOverPanel.update();
        }
    }

    protected void hideNotify()
    {
        super.hideNotify();
    }
    
    protected void showNotify()
    {
    	super.showNotify();
    }
    
    /**
     * Switches to the game-over state, which redirects input to the panel and makes paint draw the
     * overlay, and then shows the billboard.
     */
    public void endGame() {
      state = STATE_OVER;
      midlet.showMidBillboard();
  }

  public void gameOver() {
      endGame();
  }

  /**
   * While the canvas is shown, serviceRepaints blocks until the pending paint finishes, so the
   * collision effects applied in paint have happened when this returns.
   */
  public void repaintNow() {
      repaint();
      serviceRepaints();
  }

}
