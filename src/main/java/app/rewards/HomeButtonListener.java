/*
 * Opens the home screen's navigation drawer from the left edge whenever the attached view is
 * clicked.
 */
package app.rewards;

import android.view.Gravity;
import android.view.View;

import com.cyroBex.E_CashMoney.HomeActivity;

public class HomeButtonListener implements View.OnClickListener {
    public final HomeActivity homeActivity;


    public HomeButtonListener(HomeActivity homeActivity) {
        this.homeActivity=homeActivity;
    }

    @Override
    public void onClick(View v) {
        homeActivity.drawerLayout.openDrawer(Gravity.LEFT);
    }
}
