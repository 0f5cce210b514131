/*
 * When the animation ends, the view becomes invisible and loses its click listener, so it no
 * longer reacts to taps; start and repeat do nothing.
 */
package app.overlay;

import android.view.View;
import android.view.animation.Animation;

public final class HideAnimationListener implements Animation.AnimationListener {
  public final View view;
  
  public HideAnimationListener(View view) {
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animation arg0) {
    this.view.setVisibility(View.INVISIBLE);
    this.view.setOnClickListener(null);
  }

  @Override
  public void onAnimationRepeat(Animation arg0) {
  }

  @Override
  public void onAnimationStart(Animation arg0) {
  }
}
