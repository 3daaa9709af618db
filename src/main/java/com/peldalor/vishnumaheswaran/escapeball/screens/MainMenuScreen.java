/*
 * Shows the title screen with a play button and an exit button and plays the looping title music.
 * Each render draws both buttons and hit-tests the current touch point. Touching exit asks the
 * application to quit. Touching play switches to a new game screen, stops the title music, ends
 * the batch and frees this screen's textures and music. Unlike the game-over screen, touches take
 * effect from the first frame.
 */
package com.peldalor.vishnumaheswaran.escapeball.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.peldalor.vishnumaheswaran.escapeball.BallGame;

public class MainMenuScreen implements Screen {
    /**
     * Static, but each new menu creates and starts a fresh track in it.
     */
    public static Music titleSong;
    final float ButtonHeight;
    final float ButtonWidth;
    BallGame game;
    Texture exitButtonNo;
    final float exitY;
    final float exitx;
    Texture playButtonNo;
    final float playY;
    final float playx;
    float counter = 0.0f;
    float counter2 = 0.0f;

    public MainMenuScreen(BallGame game) {
        this.game = game;
        // On a 1080x1920 screen the buttons are about 308.6 by 240, with exit at y 720 and play at
        // 1080.
        this.ButtonWidth = Gdx.graphics.getWidth() / 3.5f;
        this.ButtonHeight = Gdx.graphics.getHeight() / 8;
        this.exitY = (Gdx.graphics.getHeight() / 4) + (Gdx.graphics.getHeight() / 8);
        this.exitx = (Gdx.graphics.getWidth() / 2) - (this.ButtonWidth / 2.0f);
        this.playY = ((Gdx.graphics.getHeight() / 2) + (Gdx.graphics.getHeight() / 8)) - (this.ButtonHeight / 2.0f);
        this.playx = (Gdx.graphics.getWidth() / 2) - (this.ButtonWidth / 2.0f);
        this.playButtonNo = new Texture("play.png");
        this.exitButtonNo = new Texture("exit.png");
        try {
            titleSong = Gdx.audio.newMusic(Gdx.files.internal("title.ogg"));
            titleSong.setLooping(true);
            titleSong.setVolume(0.5f);
            titleSong.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        this.counter += delta;
        if (this.counter2 < Math.floor(this.counter)) {
            this.counter2 += 1.0f;
            System.out.println("counter  " + this.counter2);
        }
        Gdx.gl.glClearColor(0.97f, 0.97f, 1.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.game.batch.begin();
        // The exit hit area starts exitY/16 above the button bottom, at 765 instead of 720 for
        // height 1920. It also uses ButtonWidth, while the image is drawn 1.5 times as wide and
        // shifted left by a quarter.
        if (Gdx.input.getX() < this.exitx + this.ButtonWidth && Gdx.input.getX() > this.exitx && Gdx.graphics.getHeight() - Gdx.input.getY() < this.exitY + this.ButtonHeight && Gdx.graphics.getHeight() - Gdx.input.getY() > this.exitY + (this.exitY / 16.0f)) {
            this.game.batch.draw(this.exitButtonNo, this.exitx - (this.ButtonWidth / 4.0f), this.exitY, this.ButtonWidth + (this.ButtonWidth / 2.0f), this.ButtonHeight);
            if (Gdx.input.isTouched()) {
                // exit only requests shutdown; the rest of this frame still draws.
                Gdx.app.exit();
            }
        } else {
            this.game.batch.draw(this.exitButtonNo, this.exitx - (this.ButtonWidth / 4.0f), this.exitY, this.ButtonWidth + (this.ButtonWidth / 2.0f), this.ButtonHeight);
        }
        if (Gdx.input.getX() < this.playx + this.ButtonWidth && Gdx.input.getX() > this.playx && Gdx.graphics.getHeight() - Gdx.input.getY() < this.playY + this.ButtonHeight && Gdx.graphics.getHeight() - Gdx.input.getY() > this.playY) {
            // The play image is drawn at three quarters of ButtonWidth and shifted right by an
            // eighth, so its hit area is wider than the picture.
            this.game.batch.draw(this.playButtonNo, this.playx + (this.ButtonWidth / 8.0f), this.playY, this.ButtonWidth - (this.ButtonWidth / 4.0f), this.ButtonHeight);
            if (Gdx.input.isTouched()) {
                // The new game screen's constructor starts the game music before the title music
                // is stopped here.
                this.game.setScreen(new MainGameScreen(this.game));
                try {
                    titleSong.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The batch is ended before dispose, and the return keeps anything else from being
                // drawn this frame.
                this.game.batch.end();
                dispose();
                return;
            }
        } else {
            this.game.batch.draw(this.playButtonNo, this.playx + (this.ButtonWidth / 8.0f), this.playY, this.ButtonWidth - (this.ButtonWidth / 4.0f), this.ButtonHeight);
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
        this.playButtonNo.dispose();
        this.exitButtonNo.dispose();
        // Wrapped so that a failure while freeing the music does not propagate out of dispose.
        try {
            titleSong.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
