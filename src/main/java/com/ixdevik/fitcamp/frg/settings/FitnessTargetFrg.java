/*
 * Settings screen that lists five profile rows: gender, birth date, height, initial weight and
 * fitness target. Their values live in the content array, which starts with sample values and is
 * overwritten when the current user's basic info is fetched. Tapping a row opens a picker, a text
 * list for gender and target and dedicated dialogs for date, height and weight. Every pick writes
 * into content and the matching adapter row, then goUpload copies all five content values into the
 * user's basic record and sends it to the server. content feeds both the rows and the upload, so
 * its index order must stay aligned with title.
 */
package com.ixdevik.fitcamp.frg.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.FittnessTargetAdapter;
import com.ixdevik.fitcamp.bean.FittnessTargetVO;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.biz.RegexDecoder;
import com.ixdevik.fitcamp.dialog.DatePickerDlg;
import com.ixdevik.fitcamp.dialog.HeightDlg;
import com.ixdevik.fitcamp.dialog.PickTextDlg;
import com.ixdevik.fitcamp.dialog.WeightDlg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.user.UserInfoUploader;
import com.ixdevik.fitcamp.model.UserInfoOutBody;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FitnessTargetFrg extends TitleFragment implements AdapterView.OnItemClickListener {
    /**
     * Applied to picked labels: when one matches this pattern, digits followed by word characters,
     * only the first numberRegex match is kept as the value.
     */
    private static final String containsUnit = "[\\d]+\\w+";
    private static final String numberRegex = "\\d+";
    /**
     * Maps each localized label to its position in the picker list, so a stored value can
     * preselect its entry; both maps are static and shared by every instance.
     */
    private static final HashMap<String, Integer> gender = new HashMap<>();
    private static final HashMap<String, Integer> target = new HashMap<>();

    /**
     * Guards initHashMap so the static maps are filled only by the first instance to create its
     * view.
     */
    private static Boolean onceToken = true;

    private ListView listView;
    private FittnessTargetAdapter fittnessTargetAdapter;

    private int[] title =
            {R.string.gender, R.string.birth_date, R.string.height, R.string.initial_weight, R.string.target};
    /**
     * Row values by index, matching title; these defaults show until fetchBasicInfo succeeds.
     */
    private String[] content = {"男", "1988-12-07", "180", "69", "减脂"};

    private int indexDisplayed;
    private String birthDate;
    private UserBasicVO userBasicVO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getTitleId() {
        return R.string.fittness_target;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initHashMap();
        View rootView = inflater.inflate(R.layout.frg_fittness_target, container, false);
        listView = (ListView) rootView.findViewById(R.id.frg_fitness_target_listView);
        fittnessTargetAdapter = new FittnessTargetAdapter();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    void initHashMap() {
        if (onceToken) {
            gender.put(getString(R.string.male), 0);
            gender.put(getString(R.string.female), 1);

            target.put(getString(R.string.reduce_weight), 0);
            target.put(getString(R.string.increase_muscle), 1);
            target.put(getString(R.string.shaping), 2);
            onceToken = false;
        }
    }

    void loadData() {

        curUser.fetchBasicInfo(new CurrentUser.UserInfoListener() {
            @Override
            public void succeed() {
                userBasicVO = curUser.getUserBasic();
                content[0] = userBasicVO.getGender();
                content[1] = userBasicVO.getBirthday();
                content[2] = userBasicVO.getHeight();
                content[3] = userBasicVO.getInitWeight();
                content[4] = userBasicVO.getTarget();
                // When the callback runs before setAdapter below, no rows exist yet, and the loop
                // below reads the updated content instead.
                if (listView.getAdapter() != null) {
                    for (int i = 0; i < title.length; i++) {
                        fittnessTargetAdapter.getItem(i).setContent(content[i]);
                    }
                    fittnessTargetAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failed(String reason) {

            }
        });

        // Rows copy content as it stands when this loop runs. succeed() also updates these rows
        // once the adapter is set.
        List<FittnessTargetVO> list = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            FittnessTargetVO fittnessTargetVO = new FittnessTargetVO();
            fittnessTargetVO.setTitle(getString(title[i]));
            fittnessTargetVO.setContent(content[i]);
            list.add(fittnessTargetVO);
        }

        fittnessTargetAdapter.setList(list);
        listView.setAdapter(fittnessTargetAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        PickTextDlg dialog = new PickTextDlg();
        List<String> list = new ArrayList<>();

        final int adapterListIndex = position;
        // Falls back to the first entry when the row's current value is not a key in gender or
        // target.
        indexDisplayed = 0;
        switch (adapterListIndex) {
            case 0://性别
                list.add(getString(R.string.male));
                list.add(getString(R.string.female));
                if (gender.containsKey(content[0])) {
                    indexDisplayed = gender.get(content[0]);
                }
                break;
            // Date, height and weight use their own dialogs and return here, so the PickTextDlg
            // built above is not shown for them.
            case 1://出生日期
                showDatePicker();
                return;
            case 2://身高
                showHeightPicker();
                return;
            case 3://体重
                showWeightPicker();
                return;
            case 4://健身目标
                list.add(getString(R.string.reduce_weight));
                list.add(getString(R.string.increase_muscle));
                list.add(getString(R.string.shaping));
                if (target.containsKey(content[4])) {
                    indexDisplayed = target.get(content[4]);
                }
                break;
            default:
                break;
        }
        dialog.setLabels(list).setPositions(indexDisplayed);
        final List<String> dialogList = list;
        dialog.setListener(new PickTextDlg.PickerListener() {

            @Override
            public void onPicked(int... selected) {
                // selected[0] indexes dialogList, whose labels are in the same order as the map
                // values, so the same index is stored back into indexDisplayed.
                String tmp = dialogList.get(selected[0]);
                content[position] = tmp;
                // A matching label is reduced to the first element findAll returns for
                // numberRegex, so the stored value keeps only its digits.
                if (RegexDecoder.matches(tmp, containsUnit)) {
                    String[] str = RegexDecoder.findAll(tmp, numberRegex);
                    content[position] = str[0];
                }
                fittnessTargetAdapter.getItem(adapterListIndex).setContent(content[position]);
                fittnessTargetAdapter.notifyDataSetChanged();
                indexDisplayed = selected[0];

                goUpload();
            }

        });
        dialog.show(getFragmentManager(), "frg_fitness");
    }

    private void showDatePicker() {
        // FormatUtil.dateFormString turns the stored text into the dialog's starting date, so
        // content[1] must keep a form it can parse.
        new DatePickerDlg().setInitDate(FormatUtil.dateFormString(content[1]))
                .setListener(new DatePickerDlg.DatePickListener() {
                    @Override
                    public void onPicked(String dateStr) {
                        // 回调，显示选择的日期
                        birthDate = dateStr;
                        if (userBasicVO != null) {
                            userBasicVO.setBirthday(dateStr);
                        }

                        content[1] = birthDate;
                        fittnessTargetAdapter.getItem(1).setContent(content[1]);
                        fittnessTargetAdapter.notifyDataSetChanged();

                        goUpload();
                    }
                }).show(act.getSupportFragmentManager(), "date");
    }

    private void showHeightPicker() {
        // Height is kept as text and parsed back to an int for the dialog's starting value.
        new HeightDlg().setHeight(TypeSafer.parseInt(content[2]))
                .setListener(new HeightDlg.HeightListener() {
                    @Override
                    public void heightPicked(int h) {
                        content[2] = h + "";
                        fittnessTargetAdapter.getItem(2).setContent(content[2]);
                        fittnessTargetAdapter.notifyDataSetChanged();

                        goUpload();
                    }
                }).show(act.getSupportFragmentManager(), "height");
    }

    private void showWeightPicker() {
        new WeightDlg()
                .setWeight(TypeSafer.parseFloat(content[3]))
                .setListener(new WeightDlg.WeightListener() {
                    @Override
                    public void weightPicked(float w) {
                        // Float-to-string keeps a decimal part, so 69f becomes "69.0" and 69.5f
                        // becomes "69.5"; that text is what the row shows and what is uploaded.
                        content[3] = w + "";
                        if (userBasicVO != null) {
                            userBasicVO.setInitWeight(content[3]);
                        }

                        fittnessTargetAdapter.getItem(3).setContent(content[3]);
                        fittnessTargetAdapter.notifyDataSetChanged();

                        goUpload();
                    }
                }).show(act.getSupportFragmentManager(), "weight");
    }

    void goUpload() {
        // Re-reads the user record each time; if it is null, nothing is uploaded and the edits
        // remain only in content and the list rows.
        userBasicVO = curUser.getUserBasic();
        // 更新用户信息
        if (userBasicVO != null) {
            // All five fields are overwritten from content, not just the edited one, so every
            // row's current value is sent.
            userBasicVO.setGender(content[0]);
            userBasicVO.setBirthday(content[1]);
            userBasicVO.setHeight(content[2]);
            userBasicVO.setInitWeight(content[3]);
            userBasicVO.setTarget(content[4]);
            // 上传用户信息给服务器
            UserInfoOutBody userInfoOutBody = new UserInfoOutBody(userBasicVO);
            (new UserInfoUploader()).upload(userInfoOutBody, new AbsLoader.RespReactor<InBody>() {
                @Override
                public void succeed(InBody res) {

                }

                @Override
                public void failed(String code, String reason) {
                    ToastUtil.show(reason);
                }
            });
        }
    }


}
