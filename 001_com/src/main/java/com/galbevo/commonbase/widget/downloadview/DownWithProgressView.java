/*
 * Draws a circular download button: a full base ring, a progress arc swept clockwise from the top,
 * and a centre icon. The icon is a play triangle when the view is idle or finished, and two pause
 * bars while a download runs. Clicks go to a DownloadController, which starts a download in
 * STATE_COMPLETE and cancels it otherwise. The controller reports back through onDownloadStart,
 * updateProgress and onDownloadComplete, which update the state and progress, forward to the
 * optional DownloadStateListener and repaint. Ring geometry is computed in onMeasure.
 */
package com.galbevo.commonbase.widget.downloadview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galbevo.commonbase.R;
import com.galbevo.commonbase.util.ToastUtil;

/**
 * @ClassName: DownWithProgressView
 * @Description: 下载进度条
 */

public class DownWithProgressView extends View {
    public Paint progressPaint;
    public Paint basePaint;
    public Paint buttonPaint;

    public float measuredHeight;
    public float measuredWidth;
    public float arcWidth;
    public float offsetX;
    public float offsetY;
    public float centerPos;
    public float arcRadius;
    public float buttonWidth;

    public int progress;
    public int baseColor;
    public int arcColor;
    public int buttonColor;

    public DownloadStateListener stateChangeListener; //监听按钮状态改变
    public String downloadPath = "";//下载路径
    /**
     * Starts at 0, which equals STATE_COMPLETE, so a new view shows the play icon and its first
     * click starts a download.
     */
    public int state;//状态
    public DownloadController downloader = new DownloadController(this);//下载实现类


    public DownWithProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownWithProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DownWithProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Attributes must be read before initPaints, which copies the colours, the arc width and
        // the button width into the paints.
        readAttributes(context, attrs);
        initPaints();

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path must be non-null here because isEmpty is called on it. Until
                // setDownloadPath is called the path is empty, so a click only shows a toast.
                if (downloadPath.isEmpty()) {
                    ToastUtil.showShort("下载路径为空");
                    return;
                }

                if (state == STATE_COMPLETE) {
                    downloader.startDownload(downloadPath);
                } else {
                    downloader.cancelDownload();
                }
            }
        });
    }

    public final void drawBaseArc(Canvas canvas) {
        // The oval is inset by half the stroke so the ring stays inside the view: with arcRadius
        // 45 and arcWidth 10 it spans 5 to 95 on both axes.
        canvas.drawArc(new RectF(0 + arcWidth / 2, 0 + arcWidth / 2, 2 * arcRadius + arcWidth / 2,
                2 * arcRadius + arcWidth / 2), 90, 360, false, basePaint);
    }

    public final void drawPauseIcon(Canvas canvas) {
        // Two vertical bars at centerPos ± (buttonWidth/2 − 1), each inset by 1 at both ends,
        // drawn with the round-capped stroke of buttonWidth/3.
        canvas.drawLine(centerPos - buttonWidth / 2 + 1, centerPos - buttonWidth / 2 + 1, centerPos
                        - buttonWidth / 2 + 1

                , centerPos + buttonWidth / 2 - 1, buttonPaint);


        canvas.drawLine(centerPos + buttonWidth / 2 - 1, centerPos - buttonWidth / 2 + 1, centerPos
                        + buttonWidth / 2 - 1

                , centerPos + buttonWidth / 2 - 1, buttonPaint);
    }

    public final void drawPlayIcon(Canvas canvas) {
        canvas.save();
        // The triangle is built pointing up, and the canvas is turned 90° clockwise so it points
        // right. save and restore keep the rotation off later drawing. offsetX is added to the
        // pre-rotation y, so after the turn it moves the shape along screen x. With buttonWidth 20
        // and the default offsetX of −5, the triangle spans centerPos − 5 to centerPos + 15.
        canvas.rotate(90f, centerPos, centerPos);
        Path mPath = new Path();
        mPath.moveTo(centerPos - buttonWidth / 2 + offsetY, centerPos + buttonWidth / 2 + offsetX);
        mPath.lineTo(centerPos + offsetY, centerPos - buttonWidth / 2 + offsetX);
        mPath.lineTo(centerPos + buttonWidth / 2 + offsetY, centerPos + buttonWidth / 2 + offsetX);
        mPath.close();
        canvas.drawPath(mPath, buttonPaint);
        canvas.restore();
    }

    public final void drawProgressArc(Canvas canvas) {
        // Float division keeps partial values: progress 25 gives a 90° sweep that starts at 270°,
        // the top of the ring, and progress 100 gives a full circle.
        float eachProgress = (progress / 100f) * 360;
        canvas.drawArc(new RectF(0 + arcWidth / 2, 0 + arcWidth / 2, 2 * arcRadius + arcWidth / 2,
                2 * arcRadius + arcWidth / 2), 270, eachProgress, false, progressPaint);
    }

    public final void initPaints() {
        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setColor(baseColor);
        basePaint.setStrokeWidth(arcWidth);
        basePaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(arcColor);
        progressPaint.setStrokeWidth(arcWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);

        buttonPaint = new Paint();
        buttonPaint.setAntiAlias(true);
        buttonPaint.setColor(buttonColor);
        buttonPaint.setStrokeWidth(buttonWidth / 3);
        buttonPaint.setStrokeCap(Paint.Cap.ROUND);
        buttonPaint.setStyle(Paint.Style.FILL);
        setOffset(-buttonWidth / 4, 0);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DownWithProgressView);

        baseColor = a.getColor(R.styleable.DownWithProgressView_dp_baseColor, Color.BLACK);
        arcColor = a.getColor(R.styleable.DownWithProgressView_dp_circleArcColor, Color.RED);
        // These dimension defaults are taken as raw pixel values.
        arcWidth = a.getDimension(R.styleable.DownWithProgressView_dp_circleArcWidth, 10f);
        buttonWidth = a.getDimension(R.styleable.DownWithProgressView_dp_centerButtonWidth, 20f);
        buttonColor = a.getColor(R.styleable.DownWithProgressView_dp_centerButtonColor, Color.RED);

        a.recycle();
    }

    /********************************* 控制下载 *********************************************/
    private static final int STATE_COMPLETE = 0;//下载完成状态
    private static final int STATE_PROGRESSING = 1;//下载中状态

    /**
     * @param result 结果
     */
    public void onDownloadComplete(int result) {
        state = STATE_COMPLETE;
        // Does nothing more if no listener was set with setOnStateChangeListener.
        if (stateChangeListener != null) stateChangeListener.onComplete(result);
    }

    /**
     * 进度
     *
     * @param progress 进度
     */
    public void updateProgress(int progress) {
        // The listener receives every reported value, even when setProgress drops it because the
        // state is not STATE_PROGRESSING.
        setProgress(progress);
        if (stateChangeListener != null) stateChangeListener.onProgress(progress);
    }

    /**
     * 开始下载
     */
    public void onDownloadStart() {
        // Only the state changes here. The icon switches to the pause bars on the next redraw,
        // such as the one the first progress update requests.
        state = STATE_PROGRESSING;
        if (stateChangeListener != null) stateChangeListener.onStart();
    }

    /**
     * 按钮图标偏移
     *
     * @param x 偏移x
     * @param y 偏移y
     */
    public final void setOffset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    /**
     * 设置下载路径
     *
     * @param path 下载路径
     */
    public void setDownloadPath(String path) {
        downloadPath = path;
        // Setting a path also starts the download at once, without waiting for a click.
        downloader.startDownload(path);
    }

    /**
     * 下载状态监听器
     */
    public interface DownloadStateListener {
        void onProgress(int progress);

        void onComplete(int result);

        void onStart();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBaseArc(canvas);
        drawProgressArc(canvas);
        if (state == STATE_COMPLETE) {
            drawPlayIcon(canvas);
        } else {
            drawPauseIcon(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Example: a 100×100 view with no padding and arcWidth 10 gives arcRadius (100 − 10)/2 =
        // 45 and centerPos 50. The smaller padded side decides, so the ring stays circular.
        arcRadius = (Math.min(measuredHeight - getPaddingTop() - getPaddingBottom() - arcWidth
                , measuredWidth - getPaddingLeft() - getPaddingRight() - arcWidth)) / 2;

        centerPos = (Math.min(measuredHeight - getPaddingTop() - getPaddingBottom()
                , measuredWidth - getPaddingLeft() - getPaddingRight())) / 2;
    }

    public void setOnStateChangeListener(DownloadStateListener l) {
        stateChangeListener = l;
    }

    public void setProgress(int progress) {
        // Values that arrive outside a download are dropped, but the view is still invalidated.
        // postInvalidate may be called from a non-UI thread.
        if (state == STATE_PROGRESSING) {
            this.progress = progress;
        }
        postInvalidate();
    }
}
