/*
 * Receives taps on navigation drawer items but acts on none; returning false tells the
 * NavigationView not to show the tapped item as selected.
 */
package app.rewards;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationView;
import com.cyroBex.E_CashMoney.HomeActivity;

public class NavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    public final HomeActivity activity;
    public NavigationListener(HomeActivity homeActivity) {
        activity=homeActivity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        return false;
    }
}
