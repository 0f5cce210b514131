/*
 * When a fade ends, this hides the view if hide is false, re-enables its sound effects and
 * reattaches the stored click listener.
 */
package app.overlay;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

public final class FadeEndListener implements Animation.AnimationListener {
  public final boolean hide;
  public final View view;
  public final View.OnClickListener listener;
  
  public FadeEndListener(boolean hide, View view, View.OnClickListener listener) {
    this.hide = hide;
    this.view = view;
    this.listener = listener;
  }
  
  @Override
  public void onAnimationEnd(Animation animation) {
    if(!this.hide) {
      this.view.setVisibility(View.INVISIBLE);
    }
    this.view.setSoundEffectsEnabled(true);
    // The Handler binds to this thread's looper, so the listener is set on a later loop pass, not
    // inside the animation callback.
    new Handler().post(new Runnable() { 
      public void run() { 
        view.setOnClickListener(listener);
      } 
    }); 
  }

  @Override
  public void onAnimationRepeat(Animation animation) {}

  @Override
  public void onAnimationStart(Animation animation) {}
}
