/*
 * Countdown that, when it runs out, hides the main screen's spinner and status text and opens the
 * home screen. Ticks do nothing, so only the total duration passed to the constructor matters.
 */
package app.rewards;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import com.cyroBex.E_CashMoney.HomeActivity;
import com.cyroBex.E_CashMoney.MainActivity;

public class HomeRedirectTimer extends CountDownTimer {
    public final MainActivity mainActivity;

    public HomeRedirectTimer(final MainActivity mainActivity, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        cancel();
        mainActivity.spinner.setVisibility(View.GONE);
        mainActivity.statusText.setVisibility(View.GONE);
        mainActivity.startActivity(new Intent(mainActivity, HomeActivity.class));
        // Finishing the main activity keeps it off the back stack, so going back from home does
        // not return to it.
        mainActivity.finish();
    }
}
