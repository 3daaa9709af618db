import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.peldalor.vishnumaheswaran.escapeball.BallGame;

/**
 * Stand-in for the Android device: opens BallGame in a 480x800 desktop window, where the mouse is
 * the finger.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(480, 800);
        config.setTitle("Ball Game");
        new Lwjgl3Application(new BallGame(), config);
    }
}
