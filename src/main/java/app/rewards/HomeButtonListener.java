package app.rewards;

import android.view.View;

import com.cyroBex.E_CashMoney.HomeActivity;

public class HomeButtonListener implements View.OnClickListener {
    public final HomeActivity homeActivity;


    public HomeButtonListener(HomeActivity homeActivity) {
        this.homeActivity=homeActivity;
    }

    @Override
    public void onClick(View v) {
        // 3 is Gravity.LEFT
        homeActivity.drawerLayout.openDrawer(3);
    }
}
