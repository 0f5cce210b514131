/*
 * Cancels the dialog on any button press it is attached to, so its cancel listener runs.
 */
package app.rewards;

import android.content.DialogInterface;

public class SurveyCancelListenerTwo implements DialogInterface.OnClickListener {
    public SurveyCancelListenerTwo(NavigationListener navigationListener) {

  }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
