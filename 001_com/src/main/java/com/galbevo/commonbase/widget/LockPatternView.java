package com.galbevo.commonbase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 手势密码控件：按下开始记录，手指经过的点依次加入图案，抬起时回调 onPatternDetected。
 */
public class LockPatternView extends View {

    /**
     * 九宫格中的一个点，row、column 取 0..2
     */
    public static class Cell {
        public final int row;
        public final int column;

        public static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /**
     * Correct / Wrong 决定图案的颜色，Animate 为正在绘制
     */
    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    public OnPatternListener onPatternListener;
    public final ArrayList<Cell> pattern = new ArrayList<>(9);
    public final boolean[][] selected = new boolean[3][3];
    public DisplayMode displayMode = DisplayMode.Correct;
    public boolean inProgress;
    public boolean tactileFeedbackEnabled = true;
    public float touchX = -1;
    public float touchY = -1;

    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                selected[i][j] = false;
            }
        }
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    public float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    public float centerX(int column) {
        return getPaddingLeft() + cellWidth() * column + cellWidth() / 2f;
    }

    public float centerY(int row) {
        return getPaddingTop() + cellHeight() * row + cellHeight() / 2f;
    }

    /**
     * 触点落在某个点的半径（格宽的 1/3）之内才算命中
     */
    public Cell hitCell(float x, float y) {
        float radius = Math.min(cellWidth(), cellHeight()) / 3f;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                float dx = x - centerX(j);
                float dy = y - centerY(i);
                if (dx * dx + dy * dy <= radius * radius) {
                    return Cell.of(i, j);
                }
            }
        }
        return null;
    }

    public void addCell(Cell cell) {
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (onPatternListener != null) {
            onPatternListener.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    public void detectCell(float x, float y) {
        Cell cell = hitCell(x, y);
        if (cell != null && !selected[cell.row][cell.column]) {
            addCell(cell);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                if (onPatternListener != null) {
                    onPatternListener.onPatternCleared();
                }
                inProgress = true;
                displayMode = DisplayMode.Animate;
                if (onPatternListener != null) {
                    onPatternListener.onPatternStart();
                }
                detectCell(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        detectCell(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    detectCell(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (inProgress) {
                    inProgress = false;
                    displayMode = DisplayMode.Correct;
                    if (!pattern.isEmpty() && onPatternListener != null) {
                        onPatternListener.onPatternDetected(new ArrayList<>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                clearPattern();
                if (onPatternListener != null) {
                    onPatternListener.onPatternCleared();
                }
                break;
            default:
                break;
        }
        touchX = x;
        touchY = y;
        invalidate();
        return true;
    }

    public int currentColor() {
        return displayMode == DisplayMode.Wrong ? Color.parseColor("#FFF25643") : Color.parseColor("#FF3B7CFF");
    }

    @Override
    public void onDraw(Canvas canvas) {
        float radius = Math.min(cellWidth(), cellHeight()) / 3f;
        int color = currentColor();
        // 连线
        if (!pattern.isEmpty()) {
            Path path = new Path();
            Cell first = pattern.get(0);
            path.moveTo(centerX(first.column), centerY(first.row));
            for (int i = 1; i < pattern.size(); i++) {
                path.lineTo(centerX(pattern.get(i).column), centerY(pattern.get(i).row));
            }
            if (inProgress) {
                path.lineTo(touchX, touchY);
            }
            pathPaint.setColor(color);
            pathPaint.setStrokeWidth(radius / 4f);
            canvas.drawPath(path, pathPaint);
        }
        // 九个点：选中的实心，未选中的灰色空心
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                if (selected[i][j]) {
                    circlePaint.setStyle(Paint.Style.FILL);
                    circlePaint.setColor(color);
                } else {
                    circlePaint.setStyle(Paint.Style.STROKE);
                    circlePaint.setStrokeWidth(radius / 10f);
                    circlePaint.setColor(Color.parseColor("#FFCCCCCC"));
                }
                canvas.drawCircle(centerX(j), centerY(i), radius, circlePaint);
            }
        }
    }
}
