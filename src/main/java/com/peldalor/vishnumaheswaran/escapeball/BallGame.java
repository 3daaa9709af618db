package com.peldalor.vishnumaheswaran.escapeball;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.peldalor.vishnumaheswaran.escapeball.screens.MainMenuScreen;

/**
 * The game itself. It holds the SpriteBatch that every screen draws with and the screen size, and
 * opens on the title screen.
 */
public class BallGame extends Game {
    public static int GameWidth;
    public static int Gameheight;
    public SpriteBatch batch;

    @Override
    public void create() {
        this.batch = new SpriteBatch();
        GameWidth = Gdx.graphics.getWidth();
        Gameheight = Gdx.graphics.getHeight();
        setScreen(new MainMenuScreen(this));
    }

    @Override
    public void dispose() {
        this.batch.dispose();
    }
}
