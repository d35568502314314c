/*
 * Colours text in which tags are wrapped in '#' pairs, and makes each part clickable. The text is
 * split on '#'. Pieces at odd indexes are treated as tags and coloured together with their
 * surrounding '#' characters, while pieces at even indexes get the plain text colour. Each styled
 * part gets a ListenerProxy that reports its tag, or null for plain parts, to the caller's
 * listener.
 */
package com.ixdevik.fitcamp.zone;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Tag通知的渲染器
 */
public class TagsRendHelper {
    private static final int COLOR_TXT = Color.parseColor("#333333");
    private static final int COLOR_TAG = Color.parseColor("#4A8FE1");

    /**
     * 渲染tag通知
     */
    public static void setTagText(TextView tv, String text, List<String> tagList, TagTextListener cl) {
        String[] textSplited = text.split("#");
        if (textSplited==null || textSplited.length==0) {
            tv.setText(text);
            return;
        }

        SpannableString spanText = new SpannableString(text);

        // start is the offset of the current piece in the original text; each piece moves it past
        // its length plus one '#', and an empty piece moves it past one '#' while still counting
        // toward the odd/even index.
        int start=0;
        for (int i=0;i<textSplited.length;i++) {
            if (TextUtils.isEmpty(textSplited[i])) {
                start ++;
                continue;
            }

            int end = start + textSplited[i].length();
            if (i%2==0) {
                spanRange(spanText, start, end, COLOR_TXT, new ListenerProxy(cl,null));
            } else {
                // Example: for "a#b#c", piece "b" has start 2 and end 3, so the span covers 1 to
                // 4, which is "#b#".
                spanRange(spanText, start-1, end+1, COLOR_TAG, new ListenerProxy(cl,textSplited[i]));
            }
            start = end+1;
        }

        tv.setText(spanText);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 对区域设置染色
     */
    private static void spanRange(SpannableString spanText, int start, int end, int color, ListenerProxy lProxy) {
        // Ranges running past the text, such as a final tag with no closing '#', are left unstyled
        // and unclickable.
        if (end<=spanText.length()) {
            ForegroundColorSpan fcs = new ForegroundColorSpan(color);
            spanText.setSpan(fcs, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(lProxy, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 点击事件监听器
     */
    public interface TagTextListener {
        void onPartClick(String tag);
    }

    static class ListenerProxy extends ClickableSpan{
        TagTextListener cl;
        String tag;

        public ListenerProxy(TagTextListener cl, String tag) {
            this.cl = cl;
            this.tag = tag;
        }

        @Override
        public void onClick(View widget) {
            cl.onPartClick(tag);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Tags show only their colour, without the default link underline.
            ds.setUnderlineText(false);
        }
    }
}
