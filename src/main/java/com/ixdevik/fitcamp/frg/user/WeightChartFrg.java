/*
 * Shows a single weight line chart sized to the screen width, built from a JSON list passed in the
 * arguments. onCreate parses the list. onCreateView then either plots it or, when the list is
 * missing, empty or unparseable, plots one placeholder point of 60 labelled with today's date.
 */
package com.ixdevik.fitcamp.frg.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.curve.WeightVO;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ScreenUtil;
import com.ixdevik.fitcamp.widget.PointLineChart;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class WeightChartFrg extends TitleFragment {

    public static final String EX_WEIGHTS = "weights";

    @Override
    public int getTitleId() {
        return R.string.weight_chart;
    }

    private List<WeightVO> weightVOs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used directly, so the fragment must be created with an arguments
        // bundle.
        String data = getArguments().getString(EX_WEIGHTS);
        if (data != null) {
            // A parse failure is only logged; weightVOs stays null, which onCreateView treats as
            // empty.
            try {
                weightVOs = JSON.parseArray(data, WeightVO.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PointLineChart weightChart = new PointLineChart(getActivity());
        int w = ScreenUtil.getScreenWidth(getActivity());
        // The height is three fifths of the width, so a 1080 px wide screen gives a chart 648 px
        // tall.
        int h = w * 3 / 5;
        weightChart.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        if (ListUtil.isEmpty(weightVOs)) {
            weightChart.setXlabelsAndValues(initWeightX(), initWeightV());
        } else {
            fillWeightChart(weightChart);
        }
        return weightChart;
    }

    private static final String WEIGHT_DATE_FORMAT = "M/d";

    private void fillWeightChart(PointLineChart weightChart) {
        int count = weightVOs.size();
        List<String> xDates = new ArrayList<>(count);
        List<Float> values = new ArrayList<>(count);
        WeightVO weight;
        // Walks the list from its last element to its first, so the last entry becomes the
        // leftmost point. Labels and values are added in step, which keeps their indexes matched.
        for (int i = count - 1; i >= 0; i--) {
            weight = weightVOs.get(i);
            // Dates arrive as yyyy-MM-dd and are shown as M/d, which drops the year and the
            // leading zeros.
            xDates.add(FormatUtil.convertDate(weight.getDate(), "yyyy-MM-dd", WEIGHT_DATE_FORMAT));
            values.add(weight.getValue());
        }
        weightChart.setXlabelsAndValues(xDates, values);
    }

    private List<String> initWeightX() {
        // The placeholder axis has one label, today in M/d form, paired with the single value from
        // initWeightV.
        return new ArrayList<String>() {{
            add(FormatUtil.getDateString(WEIGHT_DATE_FORMAT));
        }};
    }

    private List<Float> initWeightV() {
        return new ArrayList<Float>() {{
            add(60F);
        }};
    }
}
