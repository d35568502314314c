package com.ixdevik.fitcamp.frg.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.ShapeGridAdapter;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.dialog.HeightDlg;
import com.ixdevik.fitcamp.dialog.WeightDlg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.user.UserInfoUploader;
import com.ixdevik.fitcamp.model.UserInfoOutBody;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.ixdevik.fitcamp.widget.InsideGridView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 体测信息填写Fragment
 */
@Deprecated
public class BodyCheckFrg extends TitleFragment {
    @Bind(R.id.person_height) TextView tvHeight;
    @Bind(R.id.person_weight) TextView tvWeight;
    @Bind(R.id.person_target) TextView tvTarget;
    @Bind(R.id.check_body_shape) InsideGridView gridView;

    private final ArrayList<String> targets = new ArrayList<>();
    private final ArrayList<String> shapes = new ArrayList<>();
    /**
     * Starts as an empty object, so the pickers and commit work before the fetch returns. It is
     * replaced only when the fetch succeeds with a non-null value.
     */
    private UserBasicVO userBasicVO = new UserBasicVO();
    /**
     * The shape grid, set once the profile is loaded; the selected shape is its getCurId().
     */
    private ShapeGridAdapter shapeAdapter;

    @Override
    public int getTitleId() {
        return R.string.body_check;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_body_check, container, false);
        ButterKnife.bind(this, rootView);

        targets.add(getString(R.string.reduce_weight));
        targets.add(getString(R.string.increase_muscle));
        targets.add(getString(R.string.shaping));

        // Builds "form_type_1" … "form_type_6".
        for (int i = 1; i <= 6; i++) {
            shapes.add("form_type_" + i);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts after the views are bound because fillData writes to them.
        loadData();
    }

    private void loadData() {
        curUser.fetchBasicInfo(new CurrentUser.UserInfoListener() {
            @Override
            public void succeed() {
                final UserBasicVO vo = curUser.getUserBasic();
                // On a null result the default object stays and the grid never gets an adapter.
                if (vo != null) {
                    userBasicVO = vo;
                    fillData();
                }
            }

            @Override
            public void failed(String reason) {
                ToastUtil.show(reason);
            }
        });
    }

    private void fillData() {
        // A null or empty height keeps the layout's own text. Otherwise "170" shows as "170cm".
        if (!TextUtils.isEmpty(userBasicVO.getHeight())) {
            tvHeight.setText(String.format(Locale.getDefault(), "%scm", userBasicVO.getHeight()));
        }
        if (!TextUtils.isEmpty(userBasicVO.getInitWeight())) {
            tvWeight.setText(String.format(Locale.getDefault(), "%skg", userBasicVO.getInitWeight()));
        }
        TypeSafer.textNotNull(tvTarget, userBasicVO.getTarget());
        // Images by gender and the stored shape preselected: both read from the loaded profile.
        shapeAdapter = new ShapeGridAdapter(act);
        gridView.setAdapter(shapeAdapter);
    }

    @OnClick(R.id.check_layout_height)
    void pickHeight() {
        // The stored height string is parsed through TypeSafer to seed the dialog.
        new HeightDlg()
                .setHeight(TypeSafer.parseInt(userBasicVO.getHeight()))
                .setListener(new HeightDlg.HeightListener() {
                    @Override
                    public void heightPicked(int height) {
                        tvHeight.setText(height + "cm");
                        // Kept as a string, e.g. 175 becomes "175".
                        userBasicVO.setHeight("" + height);
                    }
                })
                .show(act.getSupportFragmentManager(), "height");
    }

    @OnClick(R.id.check_layout_weight)
    void pickWeight() {
        new WeightDlg()
                .setWeight(TypeSafer.parseFloat(userBasicVO.getInitWeight()))
                .setListener(new WeightDlg.WeightListener() {
                    @Override
                    public void weightPicked(float weight) {
                        tvWeight.setText(weight + "kg");
                        // Float concatenation, e.g. 62.5f gives "62.5" and 60f gives "60.0".
                        userBasicVO.setInitWeight("" + weight);
                    }
                })
                .show(act.getSupportFragmentManager(), "weight");
    }

    @OnClick(R.id.check_commit)
    void commit() {
        // Shape 0..5 is sent as "form_type_1".."form_type_6"; without a loaded profile, the first.
        userBasicVO.setBodyShape(shapes.get(shapeAdapter == null ? 0 : shapeAdapter.getCurId()));
        final UserInfoOutBody outBody = new UserInfoOutBody(userBasicVO);
        new UserInfoUploader().upload(outBody, new AbsLoader.RespReactor<InBody>() {
            @Override
            public void succeed(InBody body) {
                ToastUtil.show("提交成功");
                // The screen closes only on success. On failure the edited values stay for another
                // try.
                act.finishSelf();
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        });
    }
}
