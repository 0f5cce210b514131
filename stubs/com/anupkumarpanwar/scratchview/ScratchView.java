/*
 * Stand-in for the ScratchView library: a solid cover over what lies beneath it, which touch
 * strokes erase. It reports the revealed share as it changes, and tells onRevealed once, when more
 * than half is revealed.
 */
package com.anupkumarpanwar.scratchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchView extends View {
    private static final int CELLS = 20;
    /** brush radius, in cells */
    private static final float BRUSH = 2f;

    private final boolean[][] scratched = new boolean[CELLS][CELLS];
    private final Paint coverPaint = new Paint();
    private int scratchedCount;
    private float lastX;
    private float lastY;
    private boolean revealed;
    private IRevealListener revealListener;

    /**
     * The attributes go only to View and the cover is plain grey cells on a 20 by 20 grid, so the
     * revealed share moves in steps of 1/400. The library instead draws an overlay image named in
     * its attributes and erases that image's pixels.
     */
    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverPaint.setColor(Color.GRAY);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) CELLS;
        float cellHeight = getHeight() / (float) CELLS;
        for (int x = 0; x < CELLS; x++) {
            for (int y = 0; y < CELLS; y++) {
                if (!scratched[x][y]) {
                    canvas.drawRect(x * cellWidth, y * cellHeight, (x + 1) * cellWidth, (y + 1) * cellHeight, coverPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        int before = scratchedCount;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        }
        for (int i = 0; i < event.getHistorySize(); i++) {
            stroke(event.getHistoricalX(i), event.getHistoricalY(i));
        }
        stroke(event.getX(), event.getY());
        if (scratchedCount != before) {
            invalidate();
            float percent = scratchedCount / (float) (CELLS * CELLS);
            if (revealListener != null) {
                revealListener.onRevealPercentChangedListener(this, percent);
                if (percent > 0.5f && !revealed) {
                    revealed = true;
                    revealListener.onRevealed(this);
                }
            }
        }
        return true;
    }

    /** erases along the line from the last touch point to this one */
    private void stroke(float touchX, float touchY) {
        float cellSize = Math.min(getWidth(), getHeight()) / (float) CELLS;
        int steps = (int) (Math.hypot(touchX - lastX, touchY - lastY) / cellSize) + 1;
        for (int i = 1; i <= steps; i++) {
            scratch(lastX + (touchX - lastX) * i / steps, lastY + (touchY - lastY) * i / steps);
        }
        lastX = touchX;
        lastY = touchY;
    }

    private void scratch(float touchX, float touchY) {
        float cellX = touchX * CELLS / getWidth();
        float cellY = touchY * CELLS / getHeight();
        for (int x = 0; x < CELLS; x++) {
            for (int y = 0; y < CELLS; y++) {
                float dx = x + 0.5f - cellX;
                float dy = y + 0.5f - cellY;
                if (!scratched[x][y] && dx * dx + dy * dy <= BRUSH * BRUSH) {
                    scratched[x][y] = true;
                    scratchedCount++;
                }
            }
        }
    }

    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }
}
