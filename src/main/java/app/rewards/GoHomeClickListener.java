package app.rewards;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyroBex.E_CashMoney.HomeActivity;

/*****   class for the button shown in the noMoreScratch dialog ******/

public class GoHomeClickListener implements DialogInterface.OnClickListener {
    public final ScratchFragment sf;
    public GoHomeClickListener(ScratchFragment scratchFragment) {
        sf = scratchFragment;
    }

    /**
     * Starts HomeActivity with no intent flags. Nothing here finishes the current activity.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // if user press the button then go to HomeActivity
        Intent intent = new Intent(sf.getContext(), HomeActivity.class);
        sf.startActivity(intent);
    }
}
