/*
 * Turns a fully scratched card into a delayed win. Three seconds after the reveal, it starts a
 * ScratchWinTimer that shows the win dialog five seconds later. The fragment is kept in sf for the
 * timer to read.
 */
package app.rewards;

import android.os.Handler;

import com.anupkumarpanwar.scratchview.ScratchView;

/** This is Scrach Reveal class **/

public class ScratchRevealListener  implements ScratchView.IRevealListener {
    public final ScratchFragment sf;
    public  ScratchRevealListener(ScratchFragment scratchFragment) {
        sf = scratchFragment;
    }
    @Override
    public void onRevealed(ScratchView scratchView) {
        // Handler bound to the calling thread's looper, so the timer is created there after the
        // 3000 ms delay.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ScratchWinTimer scratchWinTimer = new ScratchWinTimer(ScratchRevealListener.this,5000, 1000);
                scratchWinTimer.start();
            }
        }, 3000);   //3sec
    }

    @Override
    public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {

    }
}
