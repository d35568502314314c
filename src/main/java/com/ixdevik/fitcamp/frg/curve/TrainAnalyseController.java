/*
 * Fills a body analysis summary view from an AnalyseVO. It shows a score with a ring image indexed
 * by that score, then muscle rate, fat rate and weight, each with an arrow for its change, and a
 * beat percentage. The constructor binds the views. setData parses each string field with
 * TypeSafer.parseFloat, formats it to one decimal in the device locale and picks the drawables.
 */
package com.ixdevik.fitcamp.frg.curve;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.AnalyseVO;
import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.Locale;

/**
 * 渲染体质检测综合图
 */
public class TrainAnalyseController {

    public TrainAnalyseController(View v) {
        ButterKnife.bind(this, v);
    }

    @Bind(R.id.train_percent_ring)
    ImageView ivRing;
    @Bind(R.id.train_score)
    TextView tvScore;
    @Bind(R.id.text_muscle)
    TextView tvMuscle;
    @Bind(R.id.text_fat)
    TextView tvFat;
    @Bind(R.id.text_weight)
    TextView tvWeight;
    @Bind(R.id.beat_percent)
    TextView tvBeat;

    /**
     * Eleven entries, and the last two are the same image, so index 9 and index 10 show the same
     * ring.
     */
    private static final int[] ringResIds = new int[]{R.mipmap.circle_pgs_0,
            R.mipmap.circle_pgs_1,
            R.mipmap.circle_pgs_2,
            R.mipmap.circle_pgs_3,
            R.mipmap.circle_pgs_4,
            R.mipmap.circle_pgs_5,
            R.mipmap.circle_pgs_6,
            R.mipmap.circle_pgs_7,
            R.mipmap.circle_pgs_8,
            R.mipmap.circle_pgs_9,
            R.mipmap.circle_pgs_9
    };

    /**
     * 根据下标获取对应的环形图片，越界时取边界值
     *
     * @param ringIndex 图片下标
     * @return 对应的图片资源
     */
    private static int getRing(int ringIndex) {
        if (ringIndex < 0) {
            ringIndex = 0;
        }
        if (ringIndex >= ringResIds.length) {
            ringIndex = ringResIds.length - 1;
        }
        return ringResIds[ringIndex];
    }


    public void setData(AnalyseVO data) {
        // When data is null, every view keeps what it showed before.
        if (null != data) {
            float score = TypeSafer.parseFloat(data.getScore());
            tvScore.setText(String.format(Locale.getDefault(), "%.1f", score));
            // The index is score / 10 truncated, minus one: 85 gives 8 - 1 = 7, 100 gives 9, 110
            // gives 10, and any score below 10 gives -1, which getRing clamps to 0.
            ivRing.setImageResource(getRing((int) (score / 10) - 1));

            fillPercent(tvMuscle, "%.1f%%骨骼肌率", data.getMuscleRate());
            fillPercent(tvFat, "%.1f%%体脂率", data.getFatRate());
            // weight is in kg, not a percentage
            fillPercent(tvWeight, "%.1fkg体重", data.getWeight());

            showDiffArrow(tvMuscle, data.getMuscleDiff(), R.mipmap.arrow_blue_up, R.mipmap.arrow_blue_down);
            showDiffArrow(tvFat, data.getFatDiff(), R.mipmap.arrow_yellow_up, R.mipmap.arrow_yellow_down);
            showDiffArrow(tvWeight, data.getWeightDiff(), R.mipmap.arrow_pink_up, R.mipmap.arrow_pink_down);

            fillPercent(tvBeat, "%.1f%%", data.getBeatRate());
        }
    }

    private static void fillPercent(TextView tv, String format, String value) {
        // Locale.getDefault() decides the decimal separator, so 12.5 may appear as 12,5 on some
        // devices.
        tv.setText(String.format(Locale.getDefault(), format, TypeSafer.parseFloat(value)));
    }

    /**
     * 可能有三种图案会展示
     *
     * @param diff     展示哪种
     * @param upRes    上升
     * @param downRes  下降
     */
    private static void showDiffArrow(TextView tv, String diff, int upRes, int downRes) {
        final float df = TypeSafer.parseFloat(diff);
        int rightRes;
        if (df > 0) {
            rightRes = upRes;
        } else if (df < 0) {
            rightRes = downRes;
        } else {
            rightRes = 0;
        }

        // A zero difference clears all four compound drawables; otherwise the left drawable is
        // kept, the top and bottom are dropped, and the arrow goes on the right.
        if (rightRes != 0) {
            Drawable[] cds = tv.getCompoundDrawables();
            Drawable right = tv.getResources().getDrawable(rightRes);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its
            // intrinsic size first, or the arrow would draw with empty bounds.
            right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
            tv.setCompoundDrawables(cds[0], null, right, null);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
