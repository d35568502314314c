/*
 * Shows six body-shape images in a three-column grid and tracks which one the user picks. The
 * constructor reads the current user's profile once: it picks the male or female image set and the
 * starting selection, and sizes every cell as a square from the screen width. getView gives the
 * selected cell a thicker yellow frame. A click stores that cell's position in curId and redraws
 * the grid, and callers read the choice through getCurId.
 */
package com.ixdevik.fitcamp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ScreenUtil;

/**
 * 体型选择的格子（三列，六种体型，图片按当前用户的性别）。点一格就选中它，getCurId() 是选中的下标（0 起）。
 * 开始时选中用户资料里的体型（"form_type_1".."form_type_6"），没有时选第一个。
 */
public class ShapeGridAdapter extends AbsFitAdapter {

    /**
     * Both arrays must keep the same length and order, because curId indexes whichever one imgRes
     * points to.
     */
    private static final int[] SHAPE_MALE = {R.mipmap.body_male_1,
            R.mipmap.body_male_2, R.mipmap.body_male_3, R.mipmap.body_male_4,
            R.mipmap.body_male_5, R.mipmap.body_male_6};
    private static final int[] SHAPE_FEMALE = {R.mipmap.body_female_1,
            R.mipmap.body_female_2, R.mipmap.body_female_3, R.mipmap.body_female_4,
            R.mipmap.body_female_5, R.mipmap.body_female_6};
    /**
     * The profile value is this prefix followed by a 1-based number, so "form_type_3" becomes
     * curId 2.
     */
    private static final String SHAPE_PREFIX = "form_type_";

    private final Activity act;
    private final int[] imgRes;
    /**
     * Three columns per row: (screen width − 32dip) / 3.
     */
    private final int imgSize;
    /**
     * This is a zero-based index into imgRes, changed only by the constructor's profile parse or
     * by a cell click.
     */
    private int curId = 0;

    public ShapeGridAdapter(Activity act) {
        this.act = act;
        UserBasicVO user = GlobalBeans.getSelf().getCurUser().getUserBasic();
        // Any gender other than exactly "男", or no profile yet, gets the female images.
        imgRes = user != null && "男".equals(user.getGender()) ? SHAPE_MALE : SHAPE_FEMALE;
        if (user != null && user.getBodyShape() != null && user.getBodyShape().startsWith(SHAPE_PREFIX)) {
            try {
                // "form_type_6" gives 6 − 1 = 5, the last index. "form_type_0" gives −1, which
                // fails the range check, and "form_type_x" throws, so in both cases curId stays 0.
                int id = Integer.parseInt(user.getBodyShape().substring(SHAPE_PREFIX.length())) - 1;
                if (id >= 0 && id < imgRes.length) {
                    curId = id;
                }
            } catch (NumberFormatException e) {
                // unknown shape: the first one stays selected
            }
        }
        // On a 1080 px wide screen where 32 dip is 96 px, each cell is (1080 − 96) / 3 = 328 px
        // square.
        imgSize = (int) ((ScreenUtil.getScreenWidth(act) - FormatUtil.pixOfDip(4 * 8)) / 3f);
    }

    public int getCurId() {
        return curId;
    }

    @Override
    public int getCount() {
        return imgRes.length;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.cell_shape_type, null);
            // The size is set only on first inflation; a recycled cell keeps its square params.
            convertView.setLayoutParams(new AbsListView.LayoutParams(imgSize, imgSize));
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.image);
        iv.setImageResource(imgRes[position]);
        // Gray 1px frame normally, yellow 4px frame on the selected shape.
        if (position == curId) {
            iv.setBackgroundColor(act.getResources().getColor(R.color.main_yellow));
            iv.setPadding(4, 4, 4, 4);
        } else {
            iv.setBackgroundColor(act.getResources().getColor(R.color.main_gray));
            iv.setPadding(1, 1, 1, 1);
        }
        // The listener is replaced on each bind so that it captures this cell's current position.
        // notifyDataSetChanged repaints every frame, which moves the yellow frame.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curId != position) {
                    curId = position;
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }
}
