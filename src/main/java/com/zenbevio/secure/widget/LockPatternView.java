/*
 * A 3 x 3 gesture grid that records the cells the finger passes over during one touch, each cell
 * at most once, and reports them to the listener. A press clears the old pattern and starts a new
 * one. Moves add cells, and lifting the finger hands a copy of the list to onPatternDetected. The
 * pattern stays drawn until clearPattern, a cancel or the next press.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The gesture-code grid: 3 x 3 cells (numbered 0-8 row by row) that a finger joins. The listener
 * hears when a drawing starts and, when the finger lifts, the cells drawn (a List of Integer).
 */
public class LockPatternView extends View {

    /** How the cells of a pattern are shown. */
    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    /**
     * Each call receives a new copy of the list, so a listener that keeps it is not affected by
     * later touches.
     */
    public interface OnPatternListener {
        void onPatternStart(List pattern);

        void onPatternCleared();

        void onPatternCancelled();

        void onPatternDetected(List pattern);
    }

    private final List<Integer> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;

    public LockPatternView(Context context) {
        super(context);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the cells and the drawing, then tells the listener through onPatternCleared.
     */
    public void clearPattern() {
        pattern.clear();
        invalidate();
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    /**
     * The height is forced to the width, so the grid is always square whatever height its parent
     * offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    /** The cell under the point, or -1 when the point is outside every cell's circle. */
    private int cellAt(float x, float y) {
        // Hit test: the point must fall in one of the nine squares and within 0.35 of a cell's
        // size of that square's centre. With cell = 100, (150, 160) gives cell 4 (distance 10),
        // while (120, 120) gives -1 because 30² + 30² = 1800 > 35² = 1225.
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        // Before layout the size is zero, so every point misses.
        if (cell <= 0) {
            return -1;
        }
        // A slightly negative x or y truncates to 0 rather than -1. The circle test below still
        // rejects such a point, because it lies more than half a cell from the centre.
        int col = (int) (x / cell);
        int row = (int) (y / cell);
        if (col < 0 || col > 2 || row < 0 || row > 2) {
            return -1;
        }
        float dx = x - (col + 0.5f) * cell;
        float dy = y - (row + 0.5f) * cell;
        return dx * dx + dy * dy <= (cell * 0.35f) * (cell * 0.35f) ? row * 3 + col : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new press drops the previous pattern, even if it is still shown.
                pattern.clear();
                addCell(event.getX(), event.getY());
                if (listener != null) {
                    listener.onPatternStart(new ArrayList<>(pattern));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                addCell(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                addCell(event.getX(), event.getY());
                // A touch that never hit a cell reports nothing at the end, although
                // onPatternStart was already called with an empty list.
                if (listener != null && !pattern.isEmpty()) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pattern.clear();
                invalidate();
                if (listener != null) {
                    listener.onPatternCancelled();
                }
                break;
            default:
                break;
        }
        // Returning true for every event keeps the MOVE and UP events of the gesture coming to
        // this view.
        return true;
    }

    private void addCell(float x, float y) {
        int cell = cellAt(x, y);
        // A cell already in the pattern is skipped, so passing over it again does not add it
        // twice.
        if (cell >= 0 && !pattern.contains(cell)) {
            pattern.add(cell);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        for (int i = 0; i < 9; i++) {
            paint.setColor(pattern.contains(i) ? Color.parseColor("#028ad7") : Color.parseColor("#cccccc"));
            canvas.drawCircle((i % 3 + 0.5f) * cell, (i / 3 + 0.5f) * cell, cell * 0.2f, paint);
        }
    }
}
