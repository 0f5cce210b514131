package com.cyroBex.E_CashMoney;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/** Helpers shared by the tests: the saved user, the database stand-in and the main looper. */
public class TestSupport {

    public static void saveUser(String userName) {
        RuntimeEnvironment.getApplication().getSharedPreferences("SaveUserName", Context.MODE_PRIVATE)
                .edit().putString("UserName", userName).commit();
    }

    public static DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference().child(path);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
