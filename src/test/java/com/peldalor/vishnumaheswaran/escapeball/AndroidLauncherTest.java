/*
 * Launches the app as the Android launcher would under Robolectric, checks the launch activity's
 * manifest settings, then lets libGDX create the game and confirms that the title screen is up
 * with its music playing.
 */
package com.peldalor.vishnumaheswaran.escapeball;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.peldalor.vishnumaheswaran.escapeball.screens.MainMenuScreen;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    @Test
    public void launcherStartsTheGameOnItsTitleScreen() throws Exception {
        // Gives every media source a known duration so the title music can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.peldalor.vishnumaheswaran.escapeball");
        assertEquals(AndroidLauncher.class.getName(), launch.getComponent().getClassName());
        // setup() runs the activity through its start-up lifecycle, so onCreate has already handed
        // a BallGame to the backend.
        AndroidLauncher activity = Robolectric.buildActivity(AndroidLauncher.class, launch).setup().get();
        ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
        assertEquals(R.style.GdxTheme, info.getThemeResource());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, info.screenOrientation);
        assertEquals("Ball Game", info.loadLabel(activity.getPackageManager()).toString());
        BallGame game = (BallGame) activity.getApplicationListener();

        // The screens load textures, so the GL must be in place before the 480x800 surface is
        // reported; reporting it is what makes the backend call BallGame.create.
        GlStandIn.install();
        ((AndroidGraphics) Gdx.graphics).onSurfaceChanged(mock(GL10.class), 480, 800);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertTrue(MainMenuScreen.titleSong.isPlaying());
    }
}
