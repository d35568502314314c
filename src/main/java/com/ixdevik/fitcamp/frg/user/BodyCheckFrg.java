/*
 * Deprecated form where the user reviews and edits height, weight and body shape, then submits
 * them. Once the view exists, it fetches the current user's basic info. On success, that object
 * replaces the default empty one, and fillData shows its values and builds a six-image shape grid
 * chosen by gender. The height and weight dialogs and the grid taps all edit that same object and
 * shapeIndex. commit writes the selected shape key into the object, uploads it and closes the
 * screen on success; fetch and upload errors are only shown as toasts.
 */
package com.ixdevik.fitcamp.frg.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.AbsFitAdapter;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.dialog.HeightDlg;
import com.ixdevik.fitcamp.dialog.WeightDlg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.user.UserInfoUploader;
import com.ixdevik.fitcamp.model.UserInfoOutBody;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ScreenUtil;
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
    /**
     * Six drawables per gender. Image i pairs with key form_type_(i+1) in shapes, so both arrays
     * and that list must keep the same length and order.
     */
    private static final int[] SHAPE_MALE = {R.mipmap.body_male_1,
            R.mipmap.body_male_2, R.mipmap.body_male_3, R.mipmap.body_male_4,
            R.mipmap.body_male_5, R.mipmap.body_male_6};
    private static final int[] SHAPE_FEMALE = {R.mipmap.body_female_1,
            R.mipmap.body_female_2, R.mipmap.body_female_3, R.mipmap.body_female_4,
            R.mipmap.body_female_5, R.mipmap.body_female_6};

    @Bind(R.id.person_height) TextView tvHeight;
    @Bind(R.id.person_weight) TextView tvWeight;
    @Bind(R.id.person_target) TextView tvTarget;
    @Bind(R.id.check_body_shape) InsideGridView gridView;

    private final ArrayList<String> targets = new ArrayList<>();
    /**
     * Server keys form_type_1 to form_type_6; a key's position is also its grid position and image
     * index.
     */
    private final ArrayList<String> shapes = new ArrayList<>();
    /**
     * Starts as an empty object, so the dialogs and commit can write into it even if the fetch
     * never succeeds; a successful fetch replaces it.
     */
    private UserBasicVO userBasicVO = new UserBasicVO();
    /**
     * Selected position in shapes and in the grid; it stays 0, the first shape, unless the fetched
     * data or a tap says otherwise.
     */
    private int shapeIndex = 0;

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

        // Builds the keys form_type_1 through form_type_6, matching the six images per gender.
        for (int i = 1; i <= 6; i++) {
            shapes.add("form_type_" + i);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits until onViewCreated, so the bound views exist when fillData runs after a
        // successful fetch.
        loadData();
    }

    private void loadData() {
        curUser.fetchBasicInfo(new CurrentUser.UserInfoListener() {
            @Override
            public void succeed() {
                final UserBasicVO vo = curUser.getUserBasic();
                // A null result keeps the default object and leaves the initial view text
                // untouched.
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
        // An empty or missing value leaves the layout's own text; otherwise a unit is appended,
        // e.g. height "175" shows as 175cm.
        if (!TextUtils.isEmpty(userBasicVO.getHeight())) {
            tvHeight.setText(String.format(Locale.getDefault(), "%scm", userBasicVO.getHeight()));
        }
        if (!TextUtils.isEmpty(userBasicVO.getInitWeight())) {
            tvWeight.setText(String.format(Locale.getDefault(), "%skg", userBasicVO.getInitWeight()));
        }
        TypeSafer.textNotNull(tvTarget, userBasicVO.getTarget());
        // Only the exact gender string 男 picks the male images; any other value, including null,
        // shows the female set.
        final int[] shapeRes = "男".equals(userBasicVO.getGender()) ? SHAPE_MALE : SHAPE_FEMALE;

        // Maps the stored key to a position, e.g. "form_type_4" gives 3; an unknown or null key
        // gives -1, which falls back to the first shape.
        shapeIndex = shapes.indexOf(userBasicVO.getBodyShape());
        if (shapeIndex < 0) {
            shapeIndex = 0;
        }

        gridView.setAdapter(new BodyGridAdapter(shapeRes));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                shapeClicked(i);
            }
        });
    }

    /**
     * Repaints only the old and new cells instead of rebuilding the grid; tapping the cell that is
     * already selected changes nothing.
     */
    private void shapeClicked(int pos) {
        if (pos != shapeIndex) {
            setShapeUncheck(getCurShapeView());
            shapeIndex = pos;
            setShapeCheck(getCurShapeView());
        }
    }

    private View getCurShapeView() {
        return gridView.getChildAt(shapeIndex);
    }

    /**
     * Unselected look: a gray border made by 1 px of padding around the image.
     */
    private void setShapeUncheck(View iv) {
        iv.setBackgroundColor(getResources().getColor(R.color.main_gray));
        iv.setPadding(1, 1, 1, 1);
    }

    /**
     * Selected look: a yellow border made by 4 px of padding.
     */
    private void setShapeCheck(View iv) {
        iv.setBackgroundColor(getResources().getColor(R.color.main_yellow));
        iv.setPadding(4, 4, 4, 4);
    }

    @OnClick(R.id.check_layout_height)
    void pickHeight() {
        // Prefills the dialog with the stored height. A pick updates both the label and the
        // object, so commit sends the picked value.
        new HeightDlg()
                .setHeight(TypeSafer.parseInt(userBasicVO.getHeight()))
                .setListener(new HeightDlg.HeightListener() {
                    @Override
                    public void heightPicked(int height) {
                        tvHeight.setText(height + "cm");
                        userBasicVO.setHeight("" + height);
                    }
                })
                .show(act.getSupportFragmentManager(), "height");
    }

    @OnClick(R.id.check_layout_weight)
    void pickWeight() {
        // Same flow for weight. The float is stored using its default string form, e.g. 62.5
        // becomes "62.5".
        new WeightDlg()
                .setWeight(TypeSafer.parseFloat(userBasicVO.getInitWeight()))
                .setListener(new WeightDlg.WeightListener() {
                    @Override
                    public void weightPicked(float weight) {
                        tvWeight.setText(weight + "kg");
                        userBasicVO.setInitWeight("" + weight);
                    }
                })
                .show(act.getSupportFragmentManager(), "weight");
    }

    @OnClick(R.id.check_commit)
    void commit() {
        // shapeIndex is always within 0 to 5 here, because it starts at 0, is reset from -1 to 0
        // and otherwise comes only from grid taps. The index is turned back into its key, e.g. 2
        // becomes form_type_3, before the whole object is wrapped and uploaded.
        userBasicVO.setBodyShape(shapes.get(shapeIndex));
        final UserInfoOutBody outBody = new UserInfoOutBody(userBasicVO);
        new UserInfoUploader().upload(outBody, new AbsLoader.RespReactor<InBody>() {
            @Override
            public void succeed(InBody body) {
                ToastUtil.show("提交成功");
                // The screen closes only after the server accepts the data; on failure it stays
                // open and keeps the edits.
                act.finishSelf();
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        });
    }

    /**
     * Draws each gender image as a square cell and marks the cell at shapeIndex with the selected
     * border.
     */
    private class BodyGridAdapter extends AbsFitAdapter {
        private final int[] imgRes;
        /**
         * Cell side is the screen width minus 32 dip of spacing, split into three columns. For
         * example, 1080 px at 3x density gives (1080 - 96) / 3 = 328 px.
         */
        private final int IMG_SIZE = (int)
                ((ScreenUtil.getScreenWidth(act)-FormatUtil.pixOfDip(4*8))/3f);

        BodyGridAdapter(int[] res) {
            this.imgRes = res;
        }

        @Override
        public int getCount() {
            return imgRes.length;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new ImageView on every call instead of reusing convertView; the selection
            // look is worked out from shapeIndex each time.
            final ImageView iv = new ImageView(act);
            iv.setLayoutParams(new AbsListView.LayoutParams(IMG_SIZE, IMG_SIZE));
            iv.setImageResource(imgRes[position]);
            if (shapeIndex == position) {
                setShapeCheck(iv);
            } else {
                setShapeUncheck(iv);
            }
            return iv;
        }
    }
}
