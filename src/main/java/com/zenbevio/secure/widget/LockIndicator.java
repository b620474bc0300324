/*
 * A small 3 x 3 preview of the cells of a pattern, drawn as dots. Cells in the pattern are shown
 * blue, or red in Wrong mode, and the others are grey. Each setter redraws the view.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The small 3 x 3 preview of the pattern drawn first when a gesture code is set.
 */
public class LockIndicator extends View {

    /**
     * Cell numbers 0-8, read row by row; drawing order does not matter here, only whether a cell
     * is in the list.
     */
    private final List<Integer> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LockPatternView.DisplayMode mode = LockPatternView.DisplayMode.Correct;

    public LockIndicator(Context context) {
        super(context);
    }

    public void reset() {
        pattern.clear();
        invalidate();
    }

    /**
     * Replaces the pattern with the given list. Each element must be an Integer, as in the lists
     * LockPatternView hands to its listener; any other type throws ClassCastException.
     */
    public void setPattern(List cells) {
        pattern.clear();
        for (Object cell : cells) {
            pattern.add((Integer) cell);
        }
        invalidate();
    }

    public void setDisplayMode(LockPatternView.DisplayMode mode) {
        this.mode = mode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        // Only Wrong turns the dots red; Correct and Animate both show the blue colour.
        int on = mode == LockPatternView.DisplayMode.Wrong ? Color.RED : Color.parseColor("#028ad7");
        for (int i = 0; i < 9; i++) {
            paint.setColor(pattern.contains(i) ? on : Color.parseColor("#cccccc"));
            // For i = 5 and a 90 px view: cell = 30, column 2, row 1, so the centre is (75, 45)
            // and the radius is 7.5.
            canvas.drawCircle((i % 3 + 0.5f) * cell, (i / 3 + 0.5f) * cell, cell * 0.25f, paint);
        }
    }
}
