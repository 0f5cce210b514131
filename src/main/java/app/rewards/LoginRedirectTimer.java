/*
 * Countdown that, when it runs out, hides the main screen's spinner and status text and opens the
 * login screen. Ticks are ignored, so only the total duration given to the constructor decides
 * when the switch happens.
 */
package app.rewards;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import com.cyroBex.E_CashMoney.LoginActivity;
import com.cyroBex.E_CashMoney.MainActivity;

public class LoginRedirectTimer extends CountDownTimer {
    public final MainActivity mainActivity;

    public LoginRedirectTimer(final MainActivity mainActivity, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mainActivity = mainActivity;
    }
    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        mainActivity.spinner.setVisibility(View.GONE);
        mainActivity.statusText.setVisibility(View.GONE);
        cancel();
        mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class));
        // The main activity is finished after the login screen starts, so it is not left on the
        // back stack.
        mainActivity.finish();
    }
}
