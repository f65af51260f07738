/*
 * Draws a round battery gauge as a plain View: a gray dial filled from the bottom to a height that
 * follows AppService's battery level, inside a dark border ring. Each onDraw reads the level
 * again, so the gauge updates only when the view is redrawn. All sizes come from the measured
 * width and a 20dp margin; the height only sets the vertical center.
 */
package com.belritro.baibian.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.belritro.baibian.android.R;
import com.belritro.baibian.android.service.AppService;
import com.belritro.baibian.android.util.DensityUtil;

public class BatteryLevelView extends View {

    PaintFlagsDrawFilter drawFilter;

    private Paint paint;
    private Path clipPath;

    private int enoughColor = 0;
    private int middlingColor = 0;
    private int lowerColor = 0;


    public BatteryLevelView(Context context) {
        this(context,null);
    }

    public BatteryLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryLevelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        enoughColor = getResources().getColor(R.color.battery_enough_color);
        middlingColor = getResources().getColor(R.color.battery_middling_color);
        lowerColor = getResources().getColor(R.color.battery_lower_color);

        paint = new Paint();
        clipPath = new Path();

        // Created once and reused by every onDraw; it adds anti-aliasing and bitmap filtering to
        // what the canvas draws.
        drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG
                        | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.reset();
        paint.setColor(getResources().getColor(R.color.app_bg_color));
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);

        clipPath.reset();
        // The clip radius is half the width less 20dp, which is the inner edge of the border ring
        // drawn last: a 400 px width with 20dp = 40 px gives radius 160.
        clipPath.addCircle((getMeasuredWidth()) / 2, (getMeasuredHeight()) / 2, getMeasuredWidth() / 2 - DensityUtil.dpToPx(getContext(), 20),
                Path.Direction.CCW);

        paint.reset();
        paint.setColor(Color.parseColor("#999999"));
        paint.setAntiAlias(true);

        // Pairs with the restore below, undoing the clip and the translate before the border ring
        // is drawn so the ring is not trimmed by the dial clip.
        canvas.save();
        canvas.setDrawFilter(drawFilter);
        canvas.clipPath(clipPath);

        // The gray square runs from the origin to the width less 20dp; only its part inside the
        // clip circle shows.
        int sideLength = getMeasuredWidth() - DensityUtil.dpToPx(getContext(), 20);
        canvas.drawRect(0, 0, sideLength, sideLength, paint);

        int color = enoughColor;
        // Levels above 30 use enoughColor, 21 to 30 middlingColor, and 20 or below lowerColor; for
        // example 25 picks middlingColor.
        if (AppService.batteryInfo.level > 30) {
            color = enoughColor;
        } else if (AppService.batteryInfo.level <= 30 && AppService.batteryInfo.level > 20) {
            color = middlingColor;
        } else if (AppService.batteryInfo.level <= 20) {
            color = lowerColor;
        }

        paint.setColor(color);
        // Shifts the fill square by 20dp, to the top of the dial; the circular clip still trims it
        // to the dial.
        canvas.translate(DensityUtil.dpToPx(getContext(), 20), DensityUtil.dpToPx(getContext(), 20));
        // Sets the top of the fill over the dial's diameter, sideLength less 20dp. For example, a
        // diameter of 300 and level 75 give 300 * 25 / 100 = 75, so the lower three quarters are
        // filled. The multiply comes before the integer division.
        canvas.drawRect(0, (sideLength - DensityUtil.dpToPx(getContext(), 20)) * (100 - AppService.batteryInfo.level) / 100, sideLength, sideLength, paint);

        canvas.restore();

        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#2b2b2b"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dpToPx(getContext(), 20));
        canvas.save();
        // Centering a 20dp stroke at half the width less 10dp puts its outer edge on the view's
        // half width and its inner edge on the clip circle: in the 400 px example it spans radius
        // 160 to 200.
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, getMeasuredWidth() / 2 - DensityUtil.dpToPx(getContext(), 20) / 2, paint);
        canvas.restore();
    }
}
