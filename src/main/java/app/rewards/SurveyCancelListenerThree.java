/*
 * Cancels whichever dialog it is attached to on click; the constructor argument is not kept.
 */
package app.rewards;

import android.content.DialogInterface;

public class SurveyCancelListenerThree implements DialogInterface.OnClickListener {

    public SurveyCancelListenerThree(NavigationListener navigationListener) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
