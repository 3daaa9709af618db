/*
 * Each test starts from a fresh BallGame on the title screen and calls render itself, so time
 * passes in fixed steps of DELTA. Touches are set in static fields that the input reads on every
 * frame. The helpers chain as play, then crash, to reach the game and game-over screens. Statics
 * that a run changes are reset before each test.
 */
package com.peldalor.vishnumaheswaran.escapeball.screens;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.Texture;
import com.peldalor.vishnumaheswaran.escapeball.BallGame;
import com.peldalor.vishnumaheswaran.escapeball.GlStandIn;
import com.peldalor.vishnumaheswaran.escapeball.entities.Animal;

import java.util.Random;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the real BallGame frame by frame on the headless backend, with stand-ins for the GL, the
 * 480x800 screen and the touch. The audio is a mock so the music calls can be checked.
 */
public class BallGameTest {
    /**
     * Every frame reports this delta, so frames(0.25f) is 5 frames and the ball moves BALL_SPEED *
     * 0.05 per frame.
     */
    static final float DELTA = 0.05f;
    /**
     * Static because the anonymous input reads them; a touch stays down on every frame until
     * touched is cleared.
     */
    static int touchX;
    static int touchY;
    static boolean touched;
    BallGame game;

    @BeforeClass
    public static void startGdx() {
        // Builds Gdx.app and Gdx.files; the empty listener does nothing, as the tests render the
        // game themselves.
        new HeadlessApplication(new ApplicationAdapter() {});
        // A spy keeps the real application but lets exitClosesTheApp verify exit().
        Gdx.app = spy(Gdx.app);
        GlStandIn.install();
        // BallGame.create copies these 480x800 sizes into its static width and height.
        Graphics graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(480);
        when(graphics.getHeight()).thenReturn(800);
        when(graphics.getDeltaTime()).thenReturn(DELTA);
        Gdx.graphics = graphics;
        Gdx.input = new MockInput() {
            @Override public int getX() { return touchX; }
            @Override public int getY() { return touchY; }
            @Override public boolean isTouched() { return touched; }
        };
        Gdx.audio = mock(Audio.class);
        // Each call returns a new mock, so the title and game songs can be verified apart.
        when(Gdx.audio.newMusic(any())).thenAnswer(inv -> mock(Music.class));
    }

    @Before
    public void createGame() {
        // These statics survive from test to test and the game raises or lowers them, so each test
        // resets the speed to 400 and the spawn times to 0.6 and 0.9.
        MainGameScreen.gameSong = null;
        Animal.SPEED = 400;
        MainGameScreen.MAX_ENTITIES_SPAN_TIME = 0.9f;
        MainGameScreen.MIN_ENTITIES_SPAN_TIME = 0.6f;
        touched = false;
        // Leaves only this test's newMusic calls to verify.
        clearInvocations(Gdx.audio);
        game = new BallGame();
        game.create();
    }

    void frames(float seconds) {
        // Rounding guards against float division, where 0.25f / 0.05f may fall just short of 5.
        for (int i = 0; i < Math.round(seconds / DELTA); i++) {
            game.render();
        }
    }

    static void touch(int x, int y) {
        touchX = x;
        touchY = y;
        touched = true;
    }

    // Holds the Play button, then lets go.
    MainGameScreen play() {
        // (240, 300) lies on Play; one pressed frame switches to the game screen before the touch
        // is released.
        touch(240, 300);
        frames(DELTA);
        touched = false;
        return (MainGameScreen) game.getScreen();
    }

    // Plays on with the ball left in the middle until an animal hits it.
    GameOverScreen crash(MainGameScreen screen) {
        // A seeded Random makes the spawns repeatable, so an animal reaches the centred ball
        // within 600 frames; the loop stops on the frame the screen changes.
        screen.random = new Random(10);
        for (int i = 0; i < 600 && game.getScreen() == screen; i++) {
            game.render();
        }
        return (GameOverScreen) game.getScreen();
    }

    @Test
    public void titleScreenShowsButtonsAndLoopsTitleMusic() {
        assertEquals(480, BallGame.GameWidth);
        assertEquals(800, BallGame.Gameheight);
        MainMenuScreen menu = (MainMenuScreen) game.getScreen();
        // The spy is set before the first render so that its draws are recorded.
        game.batch = spy(game.batch);
        game.render();
        verify(game.batch).draw(same(menu.playButtonNo), anyFloat(), anyFloat(), anyFloat(), anyFloat());
        verify(game.batch).draw(same(menu.exitButtonNo), anyFloat(), anyFloat(), anyFloat(), anyFloat());
        verify(Gdx.audio).newMusic(Gdx.files.internal("title.ogg"));
        verify(MainMenuScreen.titleSong).setLooping(true);
        verify(MainMenuScreen.titleSong).play();
    }

    @Test
    public void playOpensTheGameAndSwapsTheMusic() {
        // Kept before play so that the stop and dispose checks target the title screen's song.
        Music titleSong = MainMenuScreen.titleSong;
        play();
        assertTrue(game.getScreen() instanceof MainGameScreen);
        verify(titleSong).stop();
        verify(titleSong).dispose();
        verify(Gdx.audio).newMusic(Gdx.files.internal("game.ogg"));
        verify(MainGameScreen.gameSong).setLooping(true);
        verify(MainGameScreen.gameSong).play();
    }

    @Test
    public void exitClosesTheApp() {
        // A single pressed frame on Exit is enough here.
        touch(240, 430);
        game.render();
        verify(Gdx.app).exit();
    }

    @Test
    public void touchSteersTheBallWithinTheScreenAndShowsTheBanner() {
        MainGameScreen screen = play();
        // Spied after play, so only the game screen's draws are recorded.
        game.batch = spy(game.batch);
        touch(100, 400);
        frames(0.25f);
        // Five frames to the left move the ball 5 * 0.05 * 480 / 1.3, about 92.3, from its centred
        // start.
        assertEquals(240 - MainGameScreen.BallWidth / 2 - 5 * DELTA * 480 / 1.3f, screen.x, 0.01f);
        frames(1f);
        // A further second would pass the left edge, but x stays at 0; holding right likewise
        // stops at 480 minus the ball width.
        assertEquals(0f, screen.x, 0f);
        touch(400, 400);
        frames(2f);
        assertEquals(480 - MainGameScreen.BallWidth, screen.x, 0f);
        // 65 frames so far: the ball has cycled through its 14 frames and started over.
        for (Texture frame : screen.ballFrames) {
            verify(game.batch, atLeastOnce()).draw(same(frame), anyFloat(), anyFloat(), anyFloat(), anyFloat());
        }
        verify(game.batch, atLeastOnce()).draw(same(screen.ins), anyFloat(), anyFloat(), anyFloat(), anyFloat());
        frames(2f);
        clearInvocations(game.batch);
        // After about five seconds of play the banner texture ins is no longer drawn.
        frames(1f);
        verify(game.batch, never()).draw(same(screen.ins), anyFloat(), anyFloat(), anyFloat(), anyFloat());
    }

    @Test
    public void animalsFallFromSecondFiveAndScoreAsTheyLeave() {
        MainGameScreen screen = play();
        // Counted after play, so the game screen's own textures are in the baseline.
        int textures = Texture.getNumManagedTextures();
        screen.random = new Random(4);
        // Keeps the ball at the left edge, where with seed 4 no animal hits it for the twelve
        // seconds.
        touch(0, 400);
        frames(5f);
        assertTrue(screen.animals.isEmpty());
        frames(1f);
        Animal animal = screen.animals.get(0);
        float y = animal.y;
        game.render();
        // An animal falls SPEED * DELTA per frame: 400 * 0.05 = 20.
        assertEquals(y - 400 * DELTA, animal.y, 0.01f);
        frames(6f);
        assertSame(screen, game.getScreen());
        assertTrue(screen.score >= 4);
        // An animal's texture is freed as it leaves.
        assertEquals(textures + screen.animals.size(), Texture.getNumManagedTextures());
        // Scoring has by now ramped the speed up and cut the longest spawn gap.
        assertTrue(Animal.SPEED > 400);
        assertTrue(MainGameScreen.MAX_ENTITIES_SPAN_TIME < 0.9f);
    }

    @Test
    public void crashOpensGameOverWithTheScore() {
        // Counted before play, so the title's textures are in the baseline.
        int textures = Texture.getNumManagedTextures();
        MainGameScreen screen = play();
        GameOverScreen over = crash(screen);
        assertTrue(screen.score > 0);
        assertEquals(screen.score, over.score);
        // The title's 2 textures and the game's are freed; one game-over screen holds 5 and a font
        // page.
        assertEquals(textures - 2 + 6, Texture.getNumManagedTextures());
    }

    @Test
    public void aBetterScoreIsSavedAndKept() {
        // Clears the stored best so that 7 is a new high score; a separate HeadlessPreferences
        // reads the file again, which shows the value was flushed.
        Preferences prefs = Gdx.app.getPreferences("spacegame");
        prefs.clear();
        prefs.flush();
        assertTrue(new GameOverScreen(game, 7).highscored);
        assertEquals(7, new HeadlessPreferences("spacegame", ".prefs/").getInteger("highscore"));
        GameOverScreen equal = new GameOverScreen(game, 7);
        GameOverScreen lower = new GameOverScreen(game, 3);
        // A score equal to the best is not a new one, and a lower score still reports the stored
        // best of 7.
        assertFalse(equal.highscored || lower.highscored);
        assertEquals(7, lower.highscore);
        assertEquals(7, new HeadlessPreferences("spacegame", ".prefs/").getInteger("highscore"));
    }

    @Test
    public void tryAgainStartsAFreshRunAfterHalfASecond() {
        // Raised so that its reset to 400 on the new run shows.
        Animal.SPEED = 700;
        GameOverScreen over = crash(play());
        // (240, 467) lies on Try Again; 0.4 s of holding is 8 frames and still too early, 0.6 s is
        // 12 frames and starts the run.
        touch(240, 467);
        frames(0.4f);
        assertSame(over, game.getScreen());
        frames(0.2f);
        MainGameScreen screen = (MainGameScreen) game.getScreen();
        assertEquals(0, screen.score);
        assertEquals(400, Animal.SPEED);
        assertEquals(480 / 1.3f, MainGameScreen.BALL_SPEED, 0f);
        assertEquals(0.6f, MainGameScreen.MIN_ENTITIES_SPAN_TIME, 0f);
        assertEquals(0.9f, MainGameScreen.MAX_ENTITIES_SPAN_TIME, 0f);
        // The game music keeps playing from one run into the next.
        verify(MainGameScreen.gameSong, never()).stop();
        verify(MainGameScreen.gameSong, never()).dispose();
    }

    @Test
    public void mainMenuReturnsToTheTitleAndStopsTheGameMusic() {
        crash(play());
        // Waits past the half-second before a single frame on Main Menu at (240, 567).
        frames(0.6f);
        touch(240, 567);
        game.render();
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        verify(MainGameScreen.gameSong).stop();
    }

    // Each ramp adds 5 to the animal speed, plus 6, 3 or 1 inside the three bands of an 800 high
    // screen; exact boundaries get no extra.
    @Test
    public void speedRampsEveryTwoPointsByBand() {
        MainGameScreen screen = play();
        int[][] speedBeforeAndAfter = {{400, 411}, {595, 600}, {700, 708}, {900, 906}, {1700, 1705}};
        for (int[] ramp : speedBeforeAndAfter) {
            Animal.SPEED = ramp[0];
            // Two points past compare make one render apply exactly one ramp.
            screen.score = screen.compare + 2;
            game.render();
            assertEquals(ramp[1], Animal.SPEED);
        }
        // The five ramps added 9 to the ball speed in all and took 0.005 each off the longest
        // spawn gap.
        assertEquals(480 / 1.3f + 5 + 3 + 1, MainGameScreen.BALL_SPEED, 0.001f);
        assertEquals(0.9f - 5 * 0.005f, MainGameScreen.MAX_ENTITIES_SPAN_TIME, 0.0001f);
        // One point past the last ramp is not enough, so the speed stays at 1705.
        screen.score++;
        game.render();
        assertEquals(1705, Animal.SPEED);
        // With the longest gap equal to the shortest, a further ramp leaves it at 0.6.
        MainGameScreen.MAX_ENTITIES_SPAN_TIME = 0.6f;
        screen.score += 2;
        game.render();
        assertEquals(0.6f, MainGameScreen.MAX_ENTITIES_SPAN_TIME, 0f);
    }
}
