/*
 * Reads the configured referral reward from AllWorkAmountSet/ReferAmount in a snapshot and stores
 * it as text in the login activity's referPoints. It falls back to "0" when the node is missing,
 * and a cancelled read leaves referPoints unchanged.
 */
package app.rewards;

import androidx.annotation.NonNull;

import com.cyroBex.E_CashMoney.LoginActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class ReferAmountListener implements ValueEventListener {
    public final LoginActivity loginActivity;

    public ReferAmountListener(final LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        if (snapshot.child("AllWorkAmountSet").child("ReferAmount").getValue() != null) {
            // Any stored type is turned into text here. The referral flow later parses it with
            // Integer.parseInt, so only whole-number values can be added to balances.
            loginActivity.referPoints = snapshot.child("AllWorkAmountSet").child("ReferAmount").getValue().toString();
        } else {
            loginActivity.referPoints = "0";
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {

    }
}
