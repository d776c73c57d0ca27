/*
 * Custom view that draws a pie from a list of PieSliceData: setGeometry fixes the drawing
 * rectangle, setSkinParams the background colour, and setData supplies the slices and their total
 * and marks the chart ready. onDraw draws nothing of its own until setData has run, then fills and
 * outlines each slice in list order.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class View_PieChart extends View {
    private List slices;
    private int skinColor;
    private int width;
    private int height;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    private Paint fillPaint = new Paint();
    private Paint strokePaint = new Paint();
    private float startAngle;
    private float sweepAngle;
    /**
     * Denominator for every slice's sweep; when it equals the sum of slice values the sweeps add
     * up to 360°.
     */
    private int total;
    // 0 when blank
    // 1 when ready
    private int state = 0;

    public View_PieChart(Context context) {
        super(context);
    }

    public View_PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the values used to build the pie rectangle; they do not change the view's measured
     * size, and skin is not stored.
     */
    public void setGeometry(int width, int height, int paddingL, int paddingR, int paddingT, int paddingB, int skin) {
        this.width = width;
        this.height = height;
        this.paddingLeft = paddingL;
        this.paddingRight = paddingR;
        this.paddingTop = paddingT;
        this.paddingBottom = paddingB;

    }

    public void setData(List slices, int total) {
        this.slices = slices;
        this.total = total;
        state = 1;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Check if ready to display!
        if(state==1) {

            canvas.drawColor(skinColor);
            // Make paints work
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
            // This red is replaced by each slice's colour before any fill is drawn.
            fillPaint.setColor(0x88FF0000);
            fillPaint.setStrokeWidth(0.5f);
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.BLACK);
            strokePaint.setStrokeWidth(0.5f);

            // A non-square rectangle makes the pie an oval.
            RectF mainGraphRect = new RectF(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);

            // Angles run clockwise in degrees from three o'clock, so the first slice begins 30°
            // past it on every draw.
            startAngle = 30f;

            for (int i = 0; i < slices.size(); i++) {
                PieSliceData slice = (PieSliceData) slices.get(i);

                fillPaint.setColor(slice.color);
                // Example: value 1500 of total 2000 sweeps 270°; each slice starts where the
                // previous ended, so the slices tile the circle.
                sweepAngle = (float) slice.value / total * 360f;
                canvas.drawArc(mainGraphRect, startAngle, sweepAngle, true, fillPaint);
                // Each wedge is filled, then outlined with the thin black stroke so adjacent
                // slices stay distinct.
                canvas.drawArc(mainGraphRect, startAngle, sweepAngle, true, strokePaint);
                startAngle += sweepAngle;

            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
        }

    }

    public void setSkinParams(int skinColor) {
        this.skinColor = skinColor;
    }

    /**
     * Setting 0 makes onDraw skip the pie until state is 1 again.
     */
    public void setState(int s) {
        state = s;
    }

}
