package com.cyroBex.E_CashMoney;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import survey.server.SurveyServer;

/**
 * Starts the app in its host, Robolectric, as a device would: MainActivity first, then each
 * activity it starts, printing the one on screen and writing a PNG of it under target/screens.
 * Not part of the test run; the README's start command runs it. -Dlauncher.user=NAME starts as a
 * user who signed in before; without -Dsurvey.baseUrl it starts the survey server stand-in itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        SurveyServer surveyServer = null;
        // Port 0 lets the system pick a free port; the address is set before MainActivity starts.
        if (System.getProperty("survey.baseUrl") == null) {
            surveyServer = new SurveyServer(0);
            System.setProperty("survey.baseUrl", surveyServer.url());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        if (System.getProperty("launcher.user") != null) {
            TestSupport.saveUser(System.getProperty("launcher.user"));
        }
        // setup() takes the activity through create, start and resume, so it is laid out and
        // drawn.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ends when an activity starts no further activity within the wait.
        for (int screen = 1; activity != null; screen++) {
            // The test's main looper runs only when idled; 300 ms lets posted work and 300 ms
            // fades finish before drawing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            System.out.println("On screen: " + activity.getClass().getSimpleName());
            View decor = activity.getWindow().getDecorView();
            // The decor view must be laid out; a zero width or height makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // Named by step and class, such as target/screens/1-MainActivity.png.
            File png = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Three seconds of main-looper time, for delayed work that starts the next activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Only the next started activity is followed; any others started meanwhile are not.
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = next == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // Only a server started here is stopped.
        if (surveyServer != null) {
            surveyServer.stop();
        }
    }
}
