/*
 * Draws a progress ring with fixed 100dp-square geometry: a faint dark full circle, then two blue
 * arcs from 12 o'clock. A half-transparent arc shows primary progress and an opaque one drawn over
 * it shows secondary progress. The setters convert percentages to whole degrees, and onDraw draws
 * from those stored sweeps.
 */
package com.belritro.baibian.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belritro.baibian.android.util.DensityUtil;

public class CircleProgressView extends View {

    int primarySweep = 0;
    int secondarySweep = 0;
    int extraSweep = 0;

    Paint paint = new Paint();

    /**
     * Field initializers run after the View constructor returns, so getContext() already works
     * here; the bounds give a 45dp radius around (50dp, 50dp), matching the dark circle in onDraw.
     */
    RectF ringBounds = new RectF(DensityUtil.dpToPx(getContext(), 5), DensityUtil.dpToPx(getContext(), 5),
            DensityUtil.dpToPx(getContext(), 95), DensityUtil.dpToPx(getContext(), 95));

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setProgress(float progress) {
        // A percentage becomes degrees, truncated: 50 gives 180 and 33.3 gives 119; both sweeps
        // are set, so a different opaque arc needs a later setSecondaryProgress call.
        primarySweep = (int) (3.6f * progress);
        secondarySweep = (int) (3.6f * progress);
    }

    public final void setSecondaryProgress(float progress) {
        // Neither setter calls invalidate, so a new sweep appears only at the next redraw.
        secondarySweep = (int) (3.6f * progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();

        //draw translucent dark ring
        paint.reset();
        paint.setColor(Color.parseColor("#2f000000"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dpToPx(getContext(), 10));
        paint.setAntiAlias(true);
        canvas.drawCircle(DensityUtil.dpToPx(getContext(), 50), DensityUtil.dpToPx(getContext(), 50), DensityUtil.dpToPx(getContext(), 90) / 2, paint);

        //draw translucent blue arc
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dpToPx(getContext(), 10));
        paint.setColor(0x7f00b2ee);
        paint.setAntiAlias(true);
        // A start of -90 degrees is 12 o'clock and positive sweeps run clockwise; this arc is
        // drawn first, so the opaque arc covers it and it shows only beyond secondarySweep.
        canvas.drawArc(ringBounds, -90, primarySweep, false, paint);


        //draw opaque blue arc
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dpToPx(getContext(), 10));
        paint.setColor(0xff00b2ee);
        paint.setAntiAlias(true);
        canvas.drawArc(ringBounds, -90, secondarySweep, false, paint);

        canvas.restore();

    }
}
