/*
 * Shows the final score and the best score, and offers a return to the menu or another run. The
 * constructor resets the static difficulty values that the game screen raised. It then compares
 * the score with the best score stored in the "spacegame" preferences and saves it if the new
 * score is higher. Each render draws everything and hit-tests the touch point against the two
 * buttons. On a touch it switches to the chosen screen, ends the batch and frees its own
 * resources.
 */
package com.peldalor.vishnumaheswaran.escapeball.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;
import com.peldalor.vishnumaheswaran.escapeball.BallGame;
import com.peldalor.vishnumaheswaran.escapeball.entities.Animal;

public class GameOverScreen implements Screen {
    private static final float BANNER_HEIGHT;
    private static final float BANNER_WIDTH;
    final float ButtonHeight;
    final float ButtonWidth;
    final float exitY;
    final float exitx;
    BallGame game;
    Texture playagainButtonInactive;
    final float playY;
    final float playx;
    final float scorey;
    int score;
    Texture ScoreButton = null;
    Texture MenuButtonActive = null;
    Texture gameOverBanner = null;
    Texture HighscoreButton = null;
    /**
     * On a 1920-high screen this is 960 + 240 - 120 = 1080.
     */
    final float highscorey = (Gdx.graphics.getHeight() / 2) + (Gdx.graphics.getHeight() / 8) - (Gdx.graphics.getHeight() / 16);
    BitmapFont scoreFont = null;
    int highscore = 0;
    boolean highscored = false;
    float counter = 0.0f;
    float counter2 = 0.0f;

    static {
        BANNER_WIDTH = Gdx.graphics.getWidth() / 1.5f;
        // Integer division, so on a 1920-high screen the banner is 213 high.
        BANNER_HEIGHT = Gdx.graphics.getHeight() / 9;
    }

    public GameOverScreen(BallGame game, int score) {
        this.game = game;
        this.score = score;
        // Restores the starting speeds so the next run begins easy; the game screen resets
        // BALL_SPEED itself but not Animal.SPEED.
        Animal.SPEED = Gdx.graphics.getHeight() / 2;
        MainGameScreen.MIN_ENTITIES_SPAN_TIME = 0.6f;
        MainGameScreen.MAX_ENTITIES_SPAN_TIME = 0.9f;
        MainGameScreen.BALL_SPEED = BallGame.GameWidth / 1.3f;
        this.ButtonWidth = Gdx.graphics.getWidth() / 1.3f;
        this.ButtonHeight = Gdx.graphics.getHeight() / 12;
        // The two eighths cancel and leave a quarter of the height. At 1920 the menu button sits
        // at 480, try-again at 720 and the score label at 1440, with 160-pixel-high buttons.
        this.exitY = (Gdx.graphics.getHeight() / 4) + (Gdx.graphics.getHeight() / 8) - (Gdx.graphics.getHeight() / 8);
        this.exitx = (Gdx.graphics.getWidth() / 2) - (this.ButtonWidth / 2.0f);
        this.playY = (Gdx.graphics.getHeight() / 2) - (Gdx.graphics.getHeight() / 8);
        this.playx = (Gdx.graphics.getWidth() / 2) - (this.ButtonWidth / 2.0f);
        this.scorey = (Gdx.graphics.getHeight() / 2) + (Gdx.graphics.getHeight() / 4);
        this.playagainButtonInactive = new Texture("tryagain.png");
        this.MenuButtonActive = new Texture("mainmenu.png");
        this.ScoreButton = new Texture("score.png");
        this.HighscoreButton = new Texture("highscore.png");
        Preferences prefs = Gdx.app.getPreferences("spacegame");
        // A missing key yields 0, so any positive first score becomes the best score.
        this.highscore = prefs.getInteger("highscore", 0);
        if (score > this.highscore) {
            prefs.putInteger("highscore", score);
            // flush writes the new value to storage; without it, the put is not persisted.
            prefs.flush();
            this.highscore = score;
            this.highscored = true;
        }
        this.gameOverBanner = new Texture("game_over.png");
        this.scoreFont = new BitmapFont(Gdx.files.internal("fonts/score.fnt"));
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        this.counter += delta;
        // counter2 counts whole seconds and rises by at most one per frame.
        if (this.counter2 < Math.floor(this.counter)) {
            this.counter2 += 1.0f;
            System.out.println("counter  " + this.counter2);
        }
        Gdx.gl.glClearColor(0.97f, 0.97f, 1.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.game.batch.begin();
        this.game.batch.draw(this.gameOverBanner, (BallGame.GameWidth / 2) - (BANNER_WIDTH / 2.0f), BallGame.Gameheight - (BANNER_HEIGHT + 15.0f), BANNER_WIDTH, BANNER_HEIGHT);
        this.game.batch.draw(this.ScoreButton, this.exitx, this.scorey, this.ButtonWidth / 1.5f, this.ButtonHeight / 1.5f);
        this.game.batch.draw(this.HighscoreButton, this.exitx, this.highscorey, this.ButtonWidth, this.ButtonHeight);
        // The layouts are rebuilt every frame from the current numbers.
        GlyphLayout score_glyph = new GlyphLayout(this.scoreFont, "" + this.score, Color.BLACK, 0.0f, Align.center, false);
        GlyphLayout highscore_glyph = new GlyphLayout(this.scoreFont, "" + this.highscore, Color.BLACK, 0.0f, Align.center, false);
        this.scoreFont.draw(this.game.batch, score_glyph, (BallGame.GameWidth / 2) - (score_glyph.width / 2.0f), this.scorey - 5.0f);
        // The best score is drawn one score-line height plus 5 px below the high-score label.
        this.scoreFont.draw(this.game.batch, highscore_glyph, (BallGame.GameWidth / 2) - (highscore_glyph.width / 2.0f), this.highscorey - score_glyph.height - 5.0f);
        // Input y grows downward from the top, so height minus getY converts it to the bottom-up
        // drawing y before it is compared with the button box.
        if (Gdx.input.getX() < this.exitx + this.ButtonWidth && Gdx.input.getX() > this.exitx && Gdx.graphics.getHeight() - Gdx.input.getY() < this.exitY + this.ButtonHeight && Gdx.graphics.getHeight() - Gdx.input.getY() > this.exitY) {
            this.game.batch.draw(this.MenuButtonActive, this.exitx, this.exitY, this.ButtonWidth, this.ButtonHeight);
            // Touches in the first half second are ignored, so a finger still down from play
            // cannot press a button straight away.
            if (Gdx.input.isTouched() && this.counter > 0.5d) {
                this.game.setScreen(new MainMenuScreen(this.game));
                // Only this path stops the shared game music. Try-again leaves it playing, and the
                // new game screen starts the music only when it is not already playing.
                MainGameScreen.gameSong.stop();
                // The batch is ended before dispose, and the return keeps the rest of this frame
                // from drawing with freed textures.
                this.game.batch.end();
                dispose();
                return;
            }
        } else {
            this.game.batch.draw(this.MenuButtonActive, this.exitx, this.exitY, this.ButtonWidth, this.ButtonHeight);
        }
        if (Gdx.input.getX() < this.playx + this.ButtonWidth && Gdx.input.getX() > this.playx && Gdx.graphics.getHeight() - Gdx.input.getY() < this.playY + this.ButtonHeight && Gdx.graphics.getHeight() - Gdx.input.getY() > this.playY) {
            this.game.batch.draw(this.playagainButtonInactive, this.playx, this.playY, this.ButtonWidth, this.ButtonHeight);
            if (Gdx.input.isTouched() && this.counter > 0.5d) {
                this.game.setScreen(new MainGameScreen(this.game));
                this.game.batch.end();
                dispose();
                return;
            }
        } else {
            this.game.batch.draw(this.playagainButtonInactive, this.playx, this.playY, this.ButtonWidth, this.ButtonHeight);
        }
        this.game.batch.end();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        this.playagainButtonInactive.dispose();
        this.MenuButtonActive.dispose();
        this.ScoreButton.dispose();
        this.HighscoreButton.dispose();
        this.gameOverBanner.dispose();
        this.scoreFont.dispose();
    }
}
