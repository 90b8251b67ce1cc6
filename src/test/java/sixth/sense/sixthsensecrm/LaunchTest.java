/*
 * Starts the app at its splash screen under Robolectric with native drawing and runs the main
 * looper for two seconds of virtual time. It then builds the activity that the splash asked to
 * start. The texts on that screen are printed and its window is drawn into a PNG. The test passes
 * only when that screen is LicenseActivity1.
 */
package sixth.sense.sixthsensecrm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import sixth.sense.sixthsensecrm.screen.LicenseActivity1;
import sixth.sense.sixthsensecrm.screen.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, as a phone starts it: the manifest's launcher with AppController as the application, run past
 * the splash delay. Prints the screen that shows and its texts, and saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    /** BaseActivity makes its crash handler the whole JVM's; it is put back after the start, as BehindLicenceTest does. */
    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    @Test
    public void freshInstallEndsOnTheLicenceScreen() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Two seconds of virtual time releases messages the splash posted with a delay up to that
        // length; with less, no start would be recorded and next would be null.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric records a started activity but never creates it, so the class named in the
        // intent is loaded by reflection and built with that intent, keeping any extras the splash
        // set.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, so it relies on setup() having measured
        // the window; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(LicenseActivity1.class, screen.getClass());
    }

    /**
     * Walks the tree depth first and prints each visible TextView's text, or its hint when the
     * text is empty; an invisible or gone group returns before its children, so its whole subtree
     * is skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
