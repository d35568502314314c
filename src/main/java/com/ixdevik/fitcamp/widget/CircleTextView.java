/*
 * Draws a filled circle behind the text. init reads cvt_solid into a single Paint, transparent by
 * default; setBgColor replaces that colour and redraws; onDraw paints the circle before TextView
 * draws its text on top.
 */
package com.ixdevik.fitcamp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;

/**
 * 圆形底色的 TextView: 先以 cvt_solid (或 setBgColor) 的颜色画一个内切实心圆, 再画文字
 */
public class CircleTextView extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // attrs is null for the code-only constructor, and the default colour then applies.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleTextView);
        paint.setColor(a.getColor(R.styleable.CircleTextView_cvt_solid, Color.TRANSPARENT));
        a.recycle();
        paint.setStyle(Paint.Style.FILL);
    }

    public void setBgColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius fits the shorter side: a 120x80 view gets a circle of radius 40 centred at
        // (60, 40), touching the top and bottom edges.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        super.onDraw(canvas);
    }
}
