/*
 * Starts the app the way the launcher does and records each screen. It builds the launcher
 * activity, captures it with its privacy dialog, agrees, and waits for that screen to finish. It
 * then builds whatever activity was started and captures that too. Each capture draws the window,
 * with any showing dialog centred over it, into a PNG and prints every visible text; native
 * graphics mode lets draw() produce real pixels.
 */
package cn.zenravio.picture.scanner.spirit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * README's start command: the server stand-in, then the app from its launcher intent; each screen
 * (the welcome screen with its privacy dialog, then, once agreed, the main screen) is saved to
 * target/screens/ and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    /**
     * The rule runs around each test, so the server is in place before the launcher activity is
     * built.
     */
    @Rule
    public ServerStandInRule server = new ServerStandInRule();

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class is read from the launcher intent, so the run follows whatever the
        // manifest names.
        Activity welcome = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        // The dialog shown last right after setup is taken as the privacy dialog.
        Dialog privacy = ShadowDialog.getLatestDialog();
        show("welcome", welcome, privacy);
        privacy.findViewById(R.id.tv_btn_agree).performClick();
        // Up to 100 rounds of 20 ms real time and 100 ms looper time give the welcome screen's
        // work after agreeing a chance to finish it.
        for (int i = 0; i < 100 && !welcome.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The intent the welcome screen started decides the next screen.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The latest dialog may be one already closed; show draws it only while it is showing.
        show("main", main, ShadowDialog.getLatestDialog());
        assertTrue(new File("target/screens/welcome.png").length() > 0);
    }

    private static void show(String name, Activity activity, Dialog dialog) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the view must already be measured.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        printTexts(screen);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Centring: a 1080-wide screen and a 900-wide dialog shift the dialog by 90 pixels.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            System.out.println("-- dialog");
            printTexts(window);
        }
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Depth first, skipping hidden branches; a TextView with text is printed, and one without
     * prints nothing.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
