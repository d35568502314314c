/*
 * Draws a polyline through a caller-supplied list of points, with optional filled dots on each
 * point, in view-local coordinates. The setters for color, dot radius and stroke width return the
 * view for chaining and only change paints or fields, so a call to invalidate is needed to see the
 * change. Segments are drawn first and dots after, so the dots cover the line joins.
 */
package com.ixdevik.fitcamp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 折线: 依次连接各点, 半径大于 0 时在每个点上画实心圆点。
 * 点的坐标以本 View 左上角为原点; 点列表按引用保存, 调用方改了内容后 invalidate 即可重画。
 */
public class PolygonLine extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius in pixels. It is 0 by default, so no dots are drawn until it is set.
     */
    private int radius;
    private List<Point> points;

    public PolygonLine(Context context) {
        this(context, null);
    }

    public PolygonLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolygonLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setColor(Color.BLACK);
        // Defaults to a 1px black line.
        linePaint.setStrokeWidth(1);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.BLACK);
    }

    public PolygonLine setLineColor(int color) {
        linePaint.setColor(color);
        // The line and the dots always share one color.
        dotPaint.setColor(color);
        return this;
    }

    public PolygonLine setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public PolygonLine setLineW(int width) {
        linePaint.setStrokeWidth(width);
        return this;
    }

    /**
     * null 或空: 什么都不画
     */
    public void setPoints(List<Point> points) {
        this.points = points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points == null || points.isEmpty()) {
            return;
        }
        Point prev = null;
        // Each segment joins a point to the one before it, so a single point draws no line.
        for (Point p : points) {
            if (prev != null) {
                canvas.drawLine(prev.x, prev.y, p.x, p.y, linePaint);
            }
            prev = p;
        }
        if (radius > 0) {
            for (Point p : points) {
                canvas.drawCircle(p.x, p.y, radius, dotPaint);
            }
        }
    }
}
