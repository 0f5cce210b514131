package com.cyroBex.E_CashMoney;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Helpers shared by the tests: the saved user, the database stand-in, the looper and the screens. */
public class TestSupport {

    /**
     * Writes the user name where MainActivity and HomeActivity read the signed-in user.
     */
    public static void saveUser(String userName) {
        RuntimeEnvironment.getApplication().getSharedPreferences("SaveUserName", Context.MODE_PRIVATE)
                .edit().putString("UserName", userName).commit();
    }

    /** the database stand-in at a path, as the admin sets it before a page opens */
    public static DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference().child(path);
    }

    public static Object value(String path) {
        final Object[] value = new Object[1];
        // The read completes only on the main looper, so idle() must run before the result is
        // taken.
        db(path).addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        idle();
        // The value is returned as a string, so numbers compare as text ("150"). A missing node
        // gives null.
        return value[0] == null ? null : value[0].toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** runs the clock and draws the screen, so that view animations advance and end */
    public static void drawFor(Activity activity, long millis) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap is at least 1×1, since a zero size is rejected when a view has not been laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        // The end bound is inclusive: 500 ms runs 6 steps of 100 ms, 600 ms in all.
        for (long t = 0; t <= millis; t += 100) {
            idleFor(100);
            decor.draw(new Canvas(bitmap));
        }
        idle();
    }

    /** HomeActivity for a signed-in user, as MainActivity opens it, with INTERNET granted at install */
    public static HomeActivity home(String userName) {
        // The permission is granted before the activity is built, since it is checked as the
        // activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        saveUser(userName);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // This lets the first database callbacks fill the views before a test reads them.
        idleFor(100);
        return home;
    }

    /** opens a page from a home card or the bottom navigation and returns it */
    public static <T extends Fragment> T open(HomeActivity home, View button, Class<T> page) {
        button.performClick();
        // This lets the fragment transaction commit.
        idleFor(200);
        // cast() throws if a different page is in the frame, so opening the wrong page fails the
        // test.
        return page.cast(home.getSupportFragmentManager().findFragmentById(R.id.FrameLayout));
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String dialogText(Dialog dialog, int id) {
        TextView text = dialog.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    public static String snackbarText(Activity activity) {
        // Null when no snackbar is shown.
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    public static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Each call takes the next started intent off the queue, so calling it twice reads two
        // different starts.
        return next == null ? null : next.getComponent().getClassName();
    }
}
