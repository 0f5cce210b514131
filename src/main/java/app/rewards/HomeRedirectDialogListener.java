/*
 * Dialog button handler that leaves the reward page. It opens the home screen from the fragment's
 * context, then finishes the hosting activity so that going back does not land here.
 */
package app.rewards;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyroBex.E_CashMoney.HomeActivity;

public class HomeRedirectDialogListener implements DialogInterface.OnClickListener {
    public final VideoRewardFragment fragment;

    public HomeRedirectDialogListener(final VideoRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.startActivity(new Intent(fragment.getContext(), HomeActivity.class));
        fragment.getActivity().finish();
    }
}
