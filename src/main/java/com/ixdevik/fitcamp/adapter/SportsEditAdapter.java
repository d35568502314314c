/*
 * Shows each sport with its calories and either the chosen amount or its detail text, and lets the
 * user pick an amount in a PickTextDlg. onClick finds the row's sport through the Holder tag and
 * fills the dialog's columns by sport type. When a choice comes back, it writes the amount,
 * display text and calories into the SportVO and redraws the row with fillData. After setPublish,
 * clicks do nothing and the check icon is no longer set.
 */
package com.ixdevik.fitcamp.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.SportVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.dialog.PickTextDlg;
import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SportsEditAdapter extends SportsAdapter {
    /**
     * Single-entry unit arrays, each becoming one fixed label column in the picker.
     */
    private static final String[] unitMinute = new String[]{"分钟"};
    private static final String[] unitGroup = new String[]{"组"};
    private static final String[] unitDay = new String[]{"天"};

    private static final String[] countPerGrp = new String[]{"个/组"};
    private static final String[] timesPerGrp = new String[]{"次/组"};
    private static final String[] minutesPerGrp = new String[]{"分钟/组"};

    /**
     * Once setPublish sets it, it stays true, since no method clears it.
     */
    private boolean isPublish;

    public SportsEditAdapter(List<SportVO> data, Activity act) {
        super(data);
        this.act = act;
    }

    public void setPublish() {
        this.isPublish = true;
    }

    @Override
    protected void fillData(Holder h) {
        super.fillData(h);
        SportVO sport = data.get(h.pos);
        // Zero or negative calories hide the text with INVISIBLE, so the row keeps its space.
        if (sport.getCalorie() > 0) {
            h.tvCal.setVisibility(View.VISIBLE);
            // String.format without a locale uses the device default.
            h.tvCal.setText(String.format("%d kcal", sport.getCalorie()));
        } else {
            h.tvCal.setVisibility(View.INVISIBLE);
        }
        // A value string means an amount was picked. Without one, the row shows the detail text
        // and the time icon.
        if (sport.getValueStr() != null) {
            h.tvDesc.setText(sport.getValueStr());
            if (!isPublish) {
                h.image.setImageResource(R.mipmap.punch_check);
            }
        } else {
            h.tvDesc.setText(sport.getDetail());
            h.image.setImageResource(R.mipmap.punch_time);
        }
    }


    public void onClick(View v) {
        if (!isPublish) {
            final FragmentActivity act = (FragmentActivity) v.getContext();

            final PickTextDlg pickDlg = new PickTextDlg();
            // The clicked view must carry the row's Holder as its tag, and its pos selects the
            // sport.
            final Holder h = (Holder) v.getTag();
            final SportVO sport = data.get(h.pos);
            setPickerLabels(pickDlg, sport.getType());
            // Columns 1 and 3 are the single-label unit columns built by setPickerLabels.
            pickDlg.setFreezedColumns(1, 3);
            pickDlg.setListener(new PickTextDlg.PickerListener() {
                @Override
                public void onPicked(int... pos) {
                    StringBuilder value = new StringBuilder();
                    // Example for type 2: labels "20", "个/组", "3", "组" give the value "20个/组 * 3组"
                    // and an amount of 20 × 3 = 60.
                    String firstLabel = pickDlg.getLabel(0, pos[0]);
                    String secondLabel = pickDlg.getLabel(1, pos[1]);
                    value.append(firstLabel).append(secondLabel);
                    float amt = TypeSafer.parseFloat(firstLabel);
                    // Only four-column picks multiply in the second number. A two-column pick
                    // keeps the first number alone, such as 30 minutes.
                    if (pos.length == 4) {
                        String thirdLabel = pickDlg.getLabel(2, pos[2]);
                        String fourthLabel = pickDlg.getLabel(3, pos[3]);
                        value.append(" * ").append(thirdLabel).append(fourthLabel);
                        amt *= TypeSafer.parseFloat(thirdLabel);
                    }
                    // The amount is truncated to int, so 0.5 minutes × 1 group stores 0. Calories
                    // are the coefficient times the untruncated amount, then truncated.
                    sport.setAmount((int) amt);
                    sport.setValueStr(value.toString());
                    sport.setCalorie((int) (sport.getCoefficient() * amt));
                    // Redraws only this row's Holder, not the whole list.
                    fillData(h);
                }
            }).show(act.getSupportFragmentManager(), "picker");
        }
    }

    private void setPickerLabels(PickTextDlg pickDlg, int type) {
        // Type chooses the columns: 1 is 5 to 120 minutes in steps of 5; 2 and 3 are 2 to 100 per
        // group times 1 to 10 groups; 4 and 5 are 0.5 to 10 minutes per group times 1 to 10
        // groups; 6 is a single "1" day.
        switch (type) {
            case 1:
                // minutes only: column weights are left unchanged
                pickDlg.setLabels(makeNumberStr(5, 120, 5), Arrays.asList(unitMinute));
                return;
            case 2:
                pickDlg.setLabels(makeNumberStr(2, 100, 2), Arrays.asList(countPerGrp),
                        makeNumberStr(1, 10, 1), Arrays.asList(unitGroup));
                break;
            case 3:
                pickDlg.setLabels(makeNumberStr(2, 100, 2), Arrays.asList(timesPerGrp),
                        makeNumberStr(1, 10, 1), Arrays.asList(unitGroup));
                break;
            case 4:
            case 5:
                pickDlg.setLabels(makeNumberStr(.5f, 10, .5f), Arrays.asList(minutesPerGrp),
                        makeNumberStr(1, 10, 1), Arrays.asList(unitGroup));
                break;
            case 6:
                pickDlg.setLabels(makeNumberStr(1, 1, 1), Arrays.asList(unitDay));
                break;
        }
        // Every type except 1, which returns early, gets these weights, including the two-column
        // type 6. Any other type sets no labels and only these weights.
        pickDlg.setColWeights(new int[]{2, 2, 1, 2});
    }

    private List<String> makeNumberStr(int from, int to, int step) {
        List<String> list = new ArrayList<>();
        // The end is inclusive, so (5, 120, 5) yields 24 strings from "5" to "120".
        for (int i = from; i <= to; i += step) {
            list.add("" + i);
        }
        return list;
    }

    private List<String> makeNumberStr(float from, float to, float step) {
        List<String> list = new ArrayList<>();
        // Steps of 0.5 add exactly in binary floating point, so (0.5, 10, 0.5) reaches 10.0 and
        // yields 20 strings from "0.5" to "10.0". Locale.US keeps a period as the decimal mark
        // whatever the device locale.
        for (float i = from; i <= to; i += step) {
            list.add(String.format(Locale.US, "%.1f", i));
        }
        return list;
    }

    /**
     * Expects a SportVO as the view's tag and opens a web fragment titled with the sport's name
     * for its id.
     */
    private View.OnClickListener pListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SportVO vo = (SportVO) v.getTag();
            ActivitySwitcher.startWebFragment(act, vo.getName(), "http://android.app-host.example/fit/index.php/sport/video/" + vo.getId());
        }
    };
    private Activity act;
}
