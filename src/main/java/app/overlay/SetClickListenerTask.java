/*
 * Runnable that attaches the stored click listener to the stored view when run, for posting to a
 * thread's queue.
 */
package app.overlay;

import android.view.View;

public final class SetClickListenerTask implements Runnable {
  public final View view;
  public final View.OnClickListener listener;
  
  public SetClickListenerTask(View view, View.OnClickListener listener) {
    this.view = view;
    this.listener = listener;
  }

  @Override
  public void run() {
    this.view.setOnClickListener(listener);
  }
}
