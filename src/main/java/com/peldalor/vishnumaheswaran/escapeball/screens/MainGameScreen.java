/*
 * Runs one round: the player steers a ball by touching either half of the screen while animals
 * fall from the top. Each render moves the ball and spawns animals on a random timer once the
 * opening seconds have passed. It scores a point for each animal that falls off the bottom and
 * ends the round on a collision. Every two points it raises the shared speed and spawn statics.
 * The looping music lives in a static shared with the game-over screen, which either stops it or
 * leaves it running.
 */
package com.peldalor.vishnumaheswaran.escapeball.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;
import com.peldalor.vishnumaheswaran.escapeball.BallGame;
import com.peldalor.vishnumaheswaran.escapeball.entities.Animal;
import com.peldalor.vishnumaheswaran.escapeball.tools.CollisionRect;

import java.util.ArrayList;
import java.util.Random;

public class MainGameScreen implements Screen {
    public static final float BallHeight;
    public static final float BallWidth;
    public static float BALL_SPEED = 0.0f;
    /**
     * Bounds, in seconds, of the random delay between spawns; play lowers them and the game-over
     * screen restores them.
     */
    public static float MAX_ENTITIES_SPAN_TIME = 0.9f;
    public static float MIN_ENTITIES_SPAN_TIME = 0.6f;
    public static Music gameSong = null;
    int compare;
    float counter;
    float counter2;
    float entitiesSpanTimer;
    BallGame game;
    int frameIndex;
    Texture ins;
    CollisionRect BallRect;
    BitmapFont scoreFont;
    int score;
    Texture[] ballFrames;
    ArrayList<Animal> animals;
    public float x;
    public float y;
    Random random;

    static {
        // On a 1080x1920 screen the ball is about 156 by 156 pixels.
        BallWidth = Gdx.graphics.getWidth() / 6.923077f;
        BallHeight = Gdx.graphics.getHeight() / 12.307693f;
    }

    public MainGameScreen(BallGame game) {
        this.x = 0.0f;
        this.y = 0.0f;
        this.counter = 0.0f;
        this.counter2 = 0.0f;
        this.scoreFont = null;
        this.compare = 0;
        this.game = game;
        this.ballFrames = new Texture[14];
        this.ballFrames[0] = new Texture("1.png");
        this.ballFrames[1] = new Texture("2.png");
        this.ballFrames[2] = new Texture("3.png");
        this.ballFrames[3] = new Texture("4.png");
        this.ballFrames[4] = new Texture("5.png");
        this.ballFrames[5] = new Texture("6.png");
        this.ballFrames[6] = new Texture("7.png");
        this.ballFrames[7] = new Texture("8.png");
        this.ballFrames[8] = new Texture("9.png");
        this.ballFrames[9] = new Texture("10.png");
        this.ballFrames[10] = new Texture("11.png");
        this.ballFrames[11] = new Texture("12.png");
        this.ballFrames[12] = new Texture("13.png");
        this.ballFrames[13] = new Texture("14.png");
        this.ins = new Texture("ins.png");
        // A failure to load or play the music is printed, and the round goes on without sound.
        try {
            // Created once and reused across rounds; a song that is already playing is left
            // running rather than restarted.
            if (gameSong == null) {
                gameSong = Gdx.audio.newMusic(Gdx.files.internal("game.ogg"));
                gameSong.setLooping(true);
                gameSong.setVolume(0.5f);
            }
            if (!gameSong.isPlaying()) {
                gameSong.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.y = Gdx.graphics.getHeight() / 8;
        this.animals = new ArrayList<>();
        this.random = new Random();
        // Gives a delay in [MIN, MAX), which is 0.6 to 0.9 s at the start.
        this.entitiesSpanTimer = (this.random.nextFloat() * (MAX_ENTITIES_SPAN_TIME - MIN_ENTITIES_SPAN_TIME)) + MIN_ENTITIES_SPAN_TIME;
        this.x = (Gdx.graphics.getWidth() / 2) - (BallWidth / 2.0f);
        // Inset by a sixteenth of the ball size on each side.
        this.BallRect = new CollisionRect((BallWidth / 16.0f) + this.x, (BallHeight / 16.0f) + this.y, BallWidth - (BallWidth / 8.0f), BallHeight - (BallHeight / 8.0f));
        this.scoreFont = new BitmapFont(Gdx.files.internal("fonts/score.fnt"));
        this.score = 0;
        BALL_SPEED = BallGame.GameWidth / 1.3f;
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
        // A touch exactly on the middle column moves the ball neither way; both moves clamp the
        // ball inside the screen width.
        if (Gdx.input.getX() < Gdx.graphics.getWidth() / 2 && Gdx.input.isTouched()) {
            this.x -= BALL_SPEED * delta;
            if (this.x < 0.0f) {
                this.x = 0.0f;
            }
        }
        if (Gdx.input.getX() > Gdx.graphics.getWidth() / 2 && Gdx.input.isTouched()) {
            this.x += BALL_SPEED * delta;
            if (this.x > BallGame.GameWidth - BallWidth) {
                this.x = BallGame.GameWidth - BallWidth;
            }
        }
        this.BallRect.move(this.x, this.y);
        this.entitiesSpanTimer -= delta;
        // Animals start spawning after the first few seconds
        if (this.entitiesSpanTimer <= 0.0f && this.counter2 > 5.0f) {
            // counter2 passes 5 only when it reaches 6, about six seconds in. Until then the timer
            // keeps running negative, so the first animal appears on that frame.
            this.entitiesSpanTimer = (this.random.nextFloat() * (MAX_ENTITIES_SPAN_TIME - MIN_ENTITIES_SPAN_TIME)) + MIN_ENTITIES_SPAN_TIME;
            // The bound keeps the animal on screen: at width 1080 with WIDTH 156, x runs from 0 to
            // 923.
            this.animals.add(new Animal(this.random.nextInt((int) (Gdx.graphics.getWidth() - Animal.WIDTH))));
        }
        // Removals are collected in a separate list because removing from animals while iterating
        // over it would throw ConcurrentModificationException.
        ArrayList<Animal> animalstoremove = new ArrayList<>();
        for (Animal animal : this.animals) {
            animal.update(delta);
            if (animal.remove) {
                animalstoremove.add(animal);
                // One point for each animal that falls off the bottom; its texture is freed before
                // it leaves the list.
                this.score++;
                animal.dispose();
            }
        }
        this.animals.removeAll(animalstoremove);
        for (Animal animal : this.animals) {
            if (animal.getCollisionRect().collidesWith(this.BallRect)) {
                // The game-over screen is built first and reads this score. dispose then frees
                // this screen's textures and animals, and the return stops drawing with them.
                this.game.setScreen(new GameOverScreen(this.game, this.score));
                dispose();
                return;
            }
        }
        // Difficulty ramps up as the score grows
        if (this.score > 1 && this.score > this.compare + 1) {
            // score > compare + 1 fires every two points: with compare at 0 it fires at 2, then at
            // 4, 6 and so on. Speed always rises by 5, then by an extra amount set by its band. At
            // height 1920 the first ramp takes 960 to 965, which lies inside (960, 1440), so 6
            // more are added for 971 and the ball gains 5.
            Animal.SPEED += 5;
            if (Animal.SPEED > Gdx.graphics.getHeight() / 2 && Animal.SPEED < (Gdx.graphics.getHeight() / 2) + (Gdx.graphics.getHeight() / 4)) {
                Animal.SPEED += 6;
                BALL_SPEED += 5.0f;
            } else {
                if (Animal.SPEED > (Gdx.graphics.getHeight() / 2) + (Gdx.graphics.getHeight() / 4) && Animal.SPEED < Gdx.graphics.getHeight()) {
                    Animal.SPEED += 3;
                    BALL_SPEED += 3.0f;
                } else if (Animal.SPEED > Gdx.graphics.getHeight() && Animal.SPEED < Gdx.graphics.getHeight() * 2) {
                    // Above twice the height only the base 5 is added; a value landing exactly on
                    // a band edge also gets only the base.
                    Animal.SPEED++;
                    BALL_SPEED += 1.0f;
                }
            }
            this.compare = this.score;
            // Both bounds fall by 0.005 per ramp until MAX reaches about 0.6, roughly 60 ramps,
            // which leaves MIN near 0.3.
            if (MIN_ENTITIES_SPAN_TIME > 0.03f && MAX_ENTITIES_SPAN_TIME > 0.6f) {
                MIN_ENTITIES_SPAN_TIME -= 0.005f;
                MAX_ENTITIES_SPAN_TIME -= 0.005f;
            }
        }
        Gdx.gl.glClearColor(0.57f, 0.97f, 1.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.game.batch.begin();
        GlyphLayout score_glyph = new GlyphLayout(this.scoreFont, "" + this.score, Color.BLACK, 0.0f, Align.bottom, false);
        this.scoreFont.draw(this.game.batch, score_glyph, BallGame.GameWidth / 4, BallGame.Gameheight - (score_glyph.height + 10.0f));
        // nextFrameIndex() moves one frame per render, so the animation follows the frame rate.
        this.game.batch.draw(this.ballFrames[nextFrameIndex()], this.x, this.y, BallWidth, BallHeight);
        for (Animal entity : this.animals) {
            entity.render(this.game.batch);
        }
        // counter2 holds whole seconds, so the instructions show while it is 1 through 4.
        if (this.counter2 > 0.5d && this.counter2 < 4.5d) {
            this.game.batch.draw(this.ins, 0.0f, (Gdx.graphics.getHeight() / 2) - (this.ins.getHeight() / 2), Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 10);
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
        for (Texture frame : this.ballFrames) {
            frame.dispose();
        }
        this.scoreFont.dispose();
        for (Animal animal : this.animals) {
            animal.dispose();
        }
        // Removing the list from itself empties it.
        this.animals.removeAll(this.animals);
        // gameSong is left playing: it is shared with the game-over screen and the next run.
        this.ins.dispose();
    }

    // Cycles through the ball animation frames.
    int nextFrameIndex() {
        // Returns 0..13, matching the 14 entries in ballFrames.
        if (this.frameIndex > 13) {
            this.frameIndex = 0;
        }
        // The post-increment returns the current index. After 13 is returned the field holds 14,
        // and the check above resets it on the next call.
        return this.frameIndex++;
    }
}
