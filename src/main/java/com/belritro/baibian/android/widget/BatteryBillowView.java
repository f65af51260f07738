/*
 * Draws a round battery gauge with two moving waves on a SurfaceView from its own background
 * thread. surfaceCreated and surfaceChanged each draw one frame directly, and surfaceChanged also
 * records the size and starts the draw thread if none is alive. run then redraws about every 150
 * ms until surfaceDestroyed clears running and interrupts it. Each frame paints the background,
 * clips to the dial circle and fills it gray. It then overlays two wave shapes colored by the
 * battery level read from AppService and strokes a dark border ring.
 */
package com.belritro.baibian.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.belritro.baibian.android.R;
import com.belritro.baibian.android.service.AppService;
import com.belritro.baibian.android.util.DensityUtil;

public class BatteryBillowView extends SurfaceView implements SurfaceHolder.Callback,
        Runnable {

    SurfaceHolder holder = null;
    Thread drawThread = null;

    boolean running = false;

    private int width = 0;
    private int height = 0;
    /**
     * Half the surface width, set in surfaceChanged; the dial is sized by width only and centered
     * on both dimensions.
     */
    private int radius;

    private Paint paint;
    private Path wavePathA;
    private Path wavePathB;

    private int waveBaseY;

    /**
     * Last offset of each wave, kept in the range (-borderWidth, 0]; drawWave reads and replaces
     * them on every call, so each frame moves the waves a step further.
     */
    private int waveOffsetA;
    private int waveOffsetB;

    /**
     * Pixels each wave moves per frame; the different steps make the two waves drift relative to
     * each other.
     */
    private int waveStepA;
    private int waveStepB;

    private int borderWidth;

    /**
     * Written in drawWave, which runs both on the thread delivering the surface callbacks and on
     * the draw thread.
     */
    private volatile int currentColor;

    private int enoughColor = 0;
    private int middlingColor = 0;
    private int lowerColor = 0;

    public BatteryBillowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryBillowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        enoughColor = getResources().getColor(R.color.battery_enough_color);
        middlingColor = getResources().getColor(R.color.battery_middling_color);
        lowerColor = getResources().getColor(R.color.battery_lower_color);

        waveStepA = 6;
        waveStepB = 9;
        borderWidth = DensityUtil.dpToPx(getContext(),20);

        holder = getHolder();
        holder.addCallback(this);//为SurfaceView添加状态监听

        paint = new Paint();
        wavePathA = new Path();
        wavePathB = new Path();
}

    @Override
    public void run() {
        while (running) {
            // lockCanvas can return null when the surface is not ready; drawFrame draws nothing
            // then, and there is nothing to unlock.
            Canvas canvas = holder.lockCanvas();//锁定画布，返回可以用来绘图的canvas

            drawFrame(canvas);

            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);//结束锁定，显示在屏幕上
            }
            try {
                // A 150 ms pause gives roughly six to seven frames per second.
                Thread.sleep(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void drawFrame(Canvas canvas) {
        if (canvas != null) {
            // Repaints the whole surface first so the area outside the dial shows the app
            // background color.
            paint.reset();

            paint.setColor(getResources().getColor(R.color.app_bg_color));
            canvas.drawRect(0, 0, width, height, paint);

            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG
                            | Paint.FILTER_BITMAP_FLAG));

            wavePathA.reset();
            wavePathA.addCircle(width / 2, height / 2, radius - 1,
                    Path.Direction.CCW);
            // The clip is taken when clipPath runs, so drawWave can reset wavePathA for wave A
            // afterwards; no save precedes it, so the clip stays in force for the waves and the
            // border ring too.
            canvas.clipPath(wavePathA);

            paint.reset();
            paint.setColor(Color.parseColor("#999999"));
            paint.setAntiAlias(true);
            canvas.drawCircle(width / 2, height / 2, radius - 1, paint);

            // Wave A is drawn opaque and wave B over it with alpha 150, so both show where they
            // overlap.
            drawWave(canvas, waveStepA, wavePathA, paint, 0);
            drawWave(canvas, waveStepB, wavePathB, paint, 1);

            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#2b2b2b"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            canvas.save();
            // Centering the stroke at radius - borderWidth/2 puts its outer edge on radius and its
            // inner edge at radius - borderWidth; the clip at radius - 1 trims the outermost
            // pixel.
            canvas.drawCircle(width / 2, height / 2, radius - borderWidth / 2, paint);
            canvas.restore();
        }
    }

    private void drawWave(Canvas canvas, int waveStep, Path wave, Paint paint, int count) {
        // The wave line sits at half the height whatever the battery level; only its color follows
        // the level.
        waveBaseY = (int) (0.5f * height);

        int x = (count == 0) ? waveOffsetA : waveOffsetB;
        // Java's % keeps the sign, so the offset steps down and wraps toward zero: if borderWidth
        // were 60, step 6 gives 0, -6, ..., -54, then -60 % 60 = 0, and step 9 gives ..., -54,
        // then -63 % 60 = -3.
        x = (x - waveStep) % borderWidth;

        wave.reset();
        // Starts at the bottom-left, rises to the wave line, curves across with control points
        // pushed from the middle by x, and returns along the bottom, so the closed shape fills
        // everything below the curve; the curve is flat when x is 0 and bends more as its size
        // grows.
        wave.moveTo(0, height);
        wave.lineTo(x, waveBaseY);

        wave.cubicTo(width / 2 + x, waveBaseY - x, width / 2 - x, waveBaseY + x, width, waveBaseY);

        wave.lineTo(width, height);
        wave.close();

        // Levels below 20 use lowerColor, 20 to 39 middlingColor, 40 and up enoughColor; for
        // example 35 picks middlingColor.
        if (AppService.batteryInfo.level < 20) {
            currentColor = lowerColor;
        } else if (AppService.batteryInfo.level >= 20 && AppService.batteryInfo.level < 40) {
            currentColor = middlingColor;
        } else if (AppService.batteryInfo.level >= 40) {
            currentColor = enoughColor;
        }

        paint.reset();
        paint.setColor(currentColor);
        paint.setAntiAlias(true);
        if (count > 0) {
            paint.setAlpha(150);
        }

        int sc = canvas.save();
        canvas.drawPath(wave, paint);
        canvas.restoreToCount(sc);

        // Stores the new offset so the next frame continues from it.
        if (count == 0) {
            waveOffsetA = x;
        } else {
            waveOffsetB = x;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

        this.width = width;
        this.height = height;
        radius = this.width / 2;
        this.holder = holder;

        Canvas canvas = holder.lockCanvas();

        drawFrame(canvas);

        if (canvas != null) {
            holder.unlockCanvasAndPost(canvas);
        }

        // A thread is created only when none exists or the last one has ended, so repeated size
        // changes do not start a second loop; running is set before start so the new loop enters.
        if (drawThread == null || (!drawThread.isAlive())) {
            running = true;
            drawThread = new Thread(this);
            drawThread.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;

        Canvas canvas = holder.lockCanvas();

        drawFrame(canvas);

        if (canvas != null) {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing running ends the loop after its current pass, and the interrupt cuts its sleep
        // short.
        running = false;
        if (drawThread != null) {
            drawThread.interrupt();
            drawThread = null;
        }
    }
}
