/*
 * View-level helpers: one click listener for many views, rendering a view or a whole ListView to
 * an ARGB_8888 bitmap, recycling bitmaps, testing whether a list is scrolled to the top and
 * copying text to the clipboard. The list capture asks the adapter for rows rather than using the
 * on-screen children, then asks the list to lay itself out again afterwards.
 */
package com.ixdevik.fitcamp.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class UiTool {

    // 给多个 view 设置同一个点击监听，null 跳过
    public static void listenClick(View.OnClickListener listener, View... views) {
        // Passing null as the listener removes the click listener from each view.
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }
    }

    // 把 view 当前的样子画成位图；还没有尺寸时为 null
    public static Bitmap getBitmapFromView(View view) {
        // Drawing needs a laid-out size; a view that has not been measured yet has width 0.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Captures every row of the list (headers and footers included), not only the visible ones:
     * each row is made by the adapter, measured to the list width and drawn one under another on
     * a white background. null if the list has no width or no rows.
     */
    public static Bitmap createBitmap(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int width = listView.getWidth();
        if (adapter == null || adapter.getCount() == 0 || width <= 0) {
            return null;
        }
        int count = adapter.getCount();
        View[] rows = new View[count];
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int total = 0;
        for (int i = 0; i < count; i++) {
            // A null convertView asks the adapter for a row not tied to a visible child, so
            // positions scrolled off screen are rendered too.
            View row = adapter.getView(i, null, listView);
            // 行高写死的（如打卡图头部）按写死的高度，其余按内容
            ViewGroup.LayoutParams lp = row.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // For a row with a fixed height of 200 px the height spec is EXACTLY 200; match_parent
            // and wrap_content are negative, so those rows are measured UNSPECIFIED to their
            // content height.
            row.measure(widthSpec, heightSpec);
            // Layout must happen before draw, otherwise the row and its children keep zero bounds.
            row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
            rows[i] = row;
            total += row.getMeasuredHeight();
        }
        if (total <= 0) {
            return null;
        }
        // Height is the sum of row heights: rows of 120, 80 and 300 px give a bitmap 500 px tall.
        Bitmap bitmap = Bitmap.createBitmap(width, total, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White backdrop under rows whose background is transparent.
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (View row : rows) {
            canvas.save();
            // Each row draws at its own origin, so the canvas is shifted down by the heights drawn
            // so far, and save/restore undoes the shift for the next row.
            canvas.translate(0, top);
            row.draw(canvas);
            canvas.restore();
            top += row.getMeasuredHeight();
        }
        // 头部 view 被重新布局过，让列表重新排一次
        listView.requestLayout();
        return bitmap;
    }

    // null 和已回收的跳过
    public static void recycleBitmap(Bitmap... bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap b : bitmaps) {
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
    }

    // 列表是否已经滚到顶部（空列表也算）
    public static boolean isReachTop(ListView listView) {
        // With no children there is nothing to scroll.
        if (listView.getChildCount() == 0) {
            return true;
        }
        // Being at position 0 is not enough: the first child must also not be pulled up into the
        // top padding.
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    public static void copyToClipboard(Context ctx, String text) {
        // The clip has no label; if the clipboard service is missing, nothing is copied.
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
