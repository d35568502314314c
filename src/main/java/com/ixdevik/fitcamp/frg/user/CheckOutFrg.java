/*
 * Check-out form that collects height, weight, sport base, body shape and tags, and posts them as
 * one record. onCreateView binds the views, checks the first sport-base option and attaches the
 * shape and tag grid adapters, which keep their own selection. The height and weight dialogs store
 * the picked values in fields. commit reads those fields and the adapters' state, then uploads. On
 * success it closes the screen and broadcasts a check-out event.
 */
package com.ixdevik.fitcamp.frg.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.ShapeGridAdapter;
import com.ixdevik.fitcamp.adapter.TagGridAdapter;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.dialog.HeightDlg;
import com.ixdevik.fitcamp.dialog.WeightDlg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.user.CheckUpAddLoader;
import com.ixdevik.fitcamp.model.CheckOutBody;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.widget.InsideGridView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.Locale;

public class CheckOutFrg extends TitleFragment {
    @Bind(R.id.text_weight) TextView wgtText;
    @Bind(R.id.text_height) TextView hgtText;
    @Bind(R.id.sports_basement_segmented) SegmentedGroup spGroup;
    @Bind(R.id.grid_shape) InsideGridView spGrid;
    @Bind(R.id.grid_tag) InsideGridView tagGrid;

    private ShapeGridAdapter spAdapter;
    private TagGridAdapter tagAdapter;

    /**
     * These stay 0 until the user picks a value, and commit sends whatever they hold; an untouched
     * row goes out as 0 or 0.0.
     */
    private int hgt;
    private float wgt;

    @Override
    public int getTitleId() {
        return R.string.check_out;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_check_out, container, false);
        ButterKnife.bind(this, rootView);
        initSpGroup();
        initShape();
        initTag();
        return rootView;
    }

    private void initSpGroup() {
        ((RadioButton) spGroup.getChildAt(0)).setChecked(true);
        spGroup.getCheckedRadioButtonId();
    }

    private void initShape() {
        spAdapter = new ShapeGridAdapter(act);
        spGrid.setAdapter(spAdapter);
    }

    private void initTag() {
        tagAdapter = new TagGridAdapter(act);
        tagGrid.setAdapter(tagAdapter);
    }

    @OnClick(R.id.linear_height)
    void selectHeight() {
        // The dialog always opens at 180, not at a value picked earlier.
        new HeightDlg()
                .setHeight(180)
                .setListener(new HeightDlg.HeightListener() {
                    @Override
                    public void heightPicked(int height) {
                        // The label is formatted in the device locale for display; commit formats
                        // the stored int again.
                        hgtText.setText(String.format(Locale.getDefault(), "%dcm", height));
                        hgt = height;
                    }
                })
                .show(getFragmentManager(), "height");
    }

    @OnClick(R.id.linear_weight)
    void selectWeight() {
        // The dialog opens at 60 each time. The label shows one decimal in the device locale, e.g.
        // 62.5 shows as 62.5kg or 62,5kg.
        new WeightDlg()
                .setWeight(60)
                .setListener(new WeightDlg.WeightListener() {
                    @Override
                    public void weightPicked(float weight) {
                        wgtText.setText(String.format(Locale.getDefault(), "%.1fkg", weight));
                        wgt = weight;
                    }
                })
                .show(getFragmentManager(), "weight");
    }

    @OnClick(R.id.text_commit)
    void commit() {
        final CheckOutBody outBody = new CheckOutBody();
        outBody.setHeight(String.format(Locale.getDefault(), "%d", hgt));
        // The server reads a decimal point, whatever separator the device's locale shows.
        outBody.setWeight(String.format(Locale.US, "%.1f", wgt));

        // Maps the checked radio id to its position in the group and sends that button's visible
        // text as the sport base.
        final String sportBase = ((RadioButton) spGroup.getChildAt(
                getAt(spGroup.getCheckedRadioButtonId()))).getText().toString();

        // The shape adapter's id counts from zero, but the value sent counts from one, e.g. id 0
        // is sent as "1".
        outBody.setShape(String.format("%d", 1+spAdapter.getCurId()));
        outBody.setSportBase(sportBase);
        outBody.setTag(tagAdapter.getTags());

        new CheckUpAddLoader().add(outBody, new AbsLoader.RespReactor<InBody>() {
            @Override
            public void succeed(InBody body) {
                ToastUtil.show("提交成功!");
                // Closes the screen, then sends EVT_CHECK_OUT through the global event center so
                // any subscribers learn of the new record.
                act.finishSelf();
                GlobalBeans.getSelf().getEventCenter().send(new EventCenter.HcbEvent
                        (EventCenter.EventType.EVT_CHECK_OUT));
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        });
    }

    /**
     * Turns a radio button id into its child index in the segmented group, 0 to 2 in layout order;
     * any other id gives -1.
     */
    private int getAt(int id) {
        switch (id) {
            case R.id.sports_basement_button1:
                return 0;
            case R.id.sports_basement_button2:
                return 1;
            case R.id.sports_basement_button3:
                return 2;
            default:
                return -1;
        }
    }
}
