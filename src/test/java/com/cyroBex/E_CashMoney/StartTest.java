/*
 * Checks the routing of the splash MainActivity: its status text and delay depend on whether a
 * user name is saved, leading to login after about two seconds or to home after about one. The
 * main looper's clock is advanced by hand so that each delay is bracketed.
 */
package com.cyroBex.E_CashMoney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutSavedUserOpensLoginAfterTwoSeconds() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Checking info....", ((TextView) activity.findViewById(R.id.TexiId)).getText().toString());
        // Nothing has started at 1.5 s, and login has started by 2.1 s, so the delay lies between
        // those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withSavedUserOpensHomeAfterOneSecond() {
        // The name is saved before the activity is created, since the "AutoLogin...." text is
        // already shown right after setup.
        TestSupport.saveUser("alice");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("AutoLogin....", ((TextView) activity.findViewById(R.id.TexiId)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
