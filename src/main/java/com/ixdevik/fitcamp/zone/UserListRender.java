package com.ixdevik.fitcamp.zone;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ixdevik.fitcamp.bean.UserBasicVO;

import java.util.ArrayList;

public class UserListRender {
    private static final int COLOR_TAG = Color.parseColor("#4A8FE1");

    public interface UserClickListener {
        void userClicked(String userId);
    }

    public static void setHighlightUsers(TextView tv, ArrayList<UserBasicVO> users, UserClickListener cl) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("　　");
        int start = ssb.length();
        int size = users.size();
        for (int i = 0; i < size; i++) {
            UserBasicVO user = users.get(i);
            String name = user.getNickname();
            ssb.append(name);
            int end = start + name.length();
            if (i != size - 1) {
                ssb.append("，");
                end += 1;
            }
            spanRange(ssb, start, end, COLOR_TAG, new ListenerProxy(cl, user.getUuid()));
            start = end;
        }
        tv.setText(ssb);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void spanRange(SpannableStringBuilder spanText, int start, int end, int color, ListenerProxy lProxy) {
        if (end <= spanText.length()) {
            spanText.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(lProxy, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    static class ListenerProxy extends ClickableSpan {
        UserClickListener cl;
        String tag;
        public ListenerProxy(UserClickListener cl, String tag) {
            this.cl = cl;
            this.tag = tag;
        }

        @Override
        public void onClick(View widget) {
            cl.userClicked(tag);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
