/*
 * Moves from the login screen to the home screen on click; the login activity finishes right after
 * starting the new one, so Back does not return to it.
 */
package app.rewards;

import android.content.Intent;
import android.view.View;

import com.cyroBex.E_CashMoney.HomeActivity;
import com.cyroBex.E_CashMoney.LoginActivity;

public class LoginButtonListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginButtonListener(LoginActivity activity) {

        this.activity= activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
