/*
 * Builds and checks the first page of a plan application form. A vertical stack of label-and-input
 * cells is inflated in code and pre-filled, either from a shared ApplyForm kept by PlanTemp or, on
 * the first visit, from the current user's basic profile. Most text and choice answers reach the
 * ApplyForm through reflection, using string resources as field names, while weight and height are
 * written directly by picker dialogs. When the next-page cell is tapped, every field is checked in
 * screen order; if all pass and no health detail contains a listed warning fragment, the photo
 * page opens. A registration-completed event finishes the host activity.
 */
package com.ixdevik.fitcamp.frg.plan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.ApplyForm;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.biz.PlanTemp;
import com.ixdevik.fitcamp.dialog.AlertDlg;
import com.ixdevik.fitcamp.dialog.HeightDlg;
import com.ixdevik.fitcamp.dialog.WeightDlg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for the registration-completed event so that the whole flow closes once the later pages
 * finish.
 */
public class PlanApplyFrg extends TitleFragment implements EventCenter.EventListener {


    /**
     * Shown in the alert dialog when checkInfoIntegrality finds a warning fragment in a health
     * detail.
     */
    private static final String HEALTH_ERR = "您的健康是我们唯一的使命~以您目前的身体状况暂时不适合参加逆袭;" +
            "请得到医生的进一步批准后，再加入我们的战队，期待您的回归哦";
    /**
     * Fragments matched as plain substrings against each health detail the user answered with the
     * affirmative literal; any single hit blocks the next page.
     */
    private static final String [] warningText = {"心脏","骨质疏松","肾","视网膜","严重","下肢血管","病变","神经","障碍","肝","腰椎"};

    /**
     * Class whose declared fields setInvokeVarible writes by name; each property string resource
     * must match a field name here.
     */
    private Class<?> payloadClass = ApplyForm.class;
    /**
     * Shared through PlanTemp, so edits made here survive leaving and returning to this page and
     * are seen by later pages.
     */
    private ApplyForm payload;
    private View rootView;
    private LinearLayout linearLayout;
    private EventCenter eventCenter;

    /**
     * Cell roots are kept because several cells share the same inner ids (all text cells use one
     * EditText id, all two-choice cells one group id), so lookups must start from the right cell.
     */
    private View nameView;
    private View genderView;
    private View menstrualView;
    private View lactationView;
    private View weightView;
    private View heightView;
    private View wechatView;
    private View mailBoxView;
    private View cityView;
    private View corporationView;
    private View officeView;
    private View postAddressView;
    private View refereeView;
    private View diseasesView;
    private View dietView;
    private View injuryView;
    private View sportsBasementView;
    private View nextPageView;

    /**
     * Read once in onCreate; when it is null, a new form starts empty.
     */
    private UserBasicVO userVO;

    @Override
    public int getTitleId() {
        return R.string.register_info;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregistration in onDestroy.
        eventCenter = beans.getEventCenter();
        eventCenter.registEvent(this, EventCenter.EventType.EVT_RGISTER_COMPLETED);
        userVO = curUser.getUserBasic();
    }

    @Override
    public void onDestroy() {
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_RGISTER_COMPLETED);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_register, container, false);
        linearLayout = (LinearLayout)rootView.findViewById(R.id.frg_register_linearLayout);
        // Cells must exist before addOnClick attaches listeners to them, and both happen before
        // onViewCreated fills data, so the gender listener is already active when restored values
        // are checked.
        loadView();
        addOnClick();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so every cell view used by the fill methods is already built.
        initFormData();
    }

    private void initFormData() {
        // An existing form means the user has been here before, so its values are restored and
        // profile data is ignored.
        payload = PlanTemp.getApplyForm();
        if (payload == null) {
            payload = new ApplyForm();
            // Stored immediately so that later edits to this same object are visible through
            // PlanTemp.
            PlanTemp.setApplyForm(payload);
            if (userVO != null) {
                initBasicData();
            }
        }
        else {
            fillInitData();
        }
    }


    private void loadView(){
        // Every cell except the health ones gets a fixed height: 50 dip for single rows and 100
        // dip for the three-choice sports row.
        nameView = getEditTextCell(R.string.username, R.string.fill_name, 50);
        genderView = getSegmentedCell(R.string.gender, R.string.male, R.string.female, 50);
        menstrualView = getSegmentedCell(R.string.menstrualPeriod, R.string.yes, R.string.no, 50);
        lactationView = getSegmentedCell(R.string.lactationPeriod, R.string.yes, R.string.no, 50);
        weightView = getPlainText(R.string.weight, R.string.fill_weight, 50);;
        heightView = getPlainText(R.string.height, R.string.fill_height, 50);;
        wechatView = getEditTextCell(R.string.wechat, R.string.fill_weixin, 50);
        mailBoxView = getEditTextCell(R.string.emailbox, R.string.fill_email, 50);
        cityView = getEditTextCell(R.string.city, R.string.fill_city, 50);
        corporationView = getEditTextCell(R.string.company, R.string.fill_company, 50);
        officeView = getEditTextCell(R.string.office, R.string.fill_office, 50);
        postAddressView = getEditTextCell(R.string.mailAdress, R.string.fill_post_address, 50);
        refereeView = getEditTextCell(R.string.recommendation, R.string.fill_recommendation, 50);
        // Health cells set no layout params, so on addView they take the LinearLayout defaults of
        // match-parent width and wrapped height, which leaves room for the detail box.
        diseasesView = getHealthText(R.string.isIll, R.string.yes, R.string.no, R.string.fill_ill);
        dietView = getHealthText(R.string.isSlim, R.string.yes, R.string.no, R.string.fill_slim);
        injuryView = getHealthText(R.string.do_have_sports_injury, R.string.yes, R.string.no, R.string.fill_injury);
        sportsBasementView = getSportsFrequency(R.string.do_have_sports_basement, R.string.never_have_sports, R.string.from_time_to_time_have_sports, R.string.usually_have_sports, 100);
        nextPageView = getNextPageView(50);

        // Add order defines the on-screen order, and it matches the order in which
        // checkInfoIntegrality validates.
        linearLayout.addView(nameView);
        linearLayout.addView(genderView);
        linearLayout.addView(menstrualView);
        linearLayout.addView(lactationView);
        linearLayout.addView(weightView);
        linearLayout.addView(heightView);
        linearLayout.addView(wechatView);
        linearLayout.addView(mailBoxView);
        linearLayout.addView(cityView);
        linearLayout.addView(corporationView);
        linearLayout.addView(officeView);
        linearLayout.addView(postAddressView);
        linearLayout.addView(refereeView);
        linearLayout.addView(diseasesView);
        linearLayout.addView(dietView);
        linearLayout.addView(injuryView);
        linearLayout.addView(sportsBasementView);
        linearLayout.addView(nextPageView);
    }

    private void initBasicData() {
        // Each profile value is copied into its widget and into the payload, so weight and height,
        // which validation reads only from the payload, count as filled.
        if (!TextUtils.isEmpty(userVO.getNickname())) {
            setEditText(nameView, userVO.getNickname());
            payload.setName(userVO.getNickname());
        }
        if (!TextUtils.isEmpty(userVO.getGender())) {
            checkSwitch(genderView, userVO.getGender());
            payload.setSex(userVO.getGender());
        }
        if (!TextUtils.isEmpty(userVO.getHeight())) {
            // Example: a profile height of 170 shows as 170cm and stores 170 after
            // TypeSafer.parseInt.
            setPlainText(heightView, userVO.getHeight() + "cm");
            payload.setHeight(TypeSafer.parseInt(userVO.getHeight()));
        }
        if (!TextUtils.isEmpty(userVO.getInitWeight())) {
            setPlainText(weightView, userVO.getInitWeight() + "kg");
            payload.setWeight(TypeSafer.parseFloat(userVO.getInitWeight()));
        }
    }

    private void fillInitData() {
        setEditText(nameView, payload.getName());
        // Gender is restored before the menstrual and lactation answers, because checking it fires
        // the gender listener, which sets those cells' visibility, and checkSwitch skips any cell
        // that is GONE.
        checkSwitch(genderView, payload.getSex());
        checkSwitch(menstrualView, payload.getIsInMenstrual());
        checkSwitch(lactationView, payload.getIsLactation());

        // A weight of zero or less leaves the hint visible instead of showing 0.0kg.
        if (payload.getWeight() > 0) {
            setPlainText(weightView, payload.getWeight() + "kg");
        }
        if (payload.getHeight() > 0) {
            setPlainText(heightView, payload.getHeight() + "cm");
        }
        setEditText(wechatView, payload.getWechat());
        setEditText(mailBoxView, payload.getMailbox());
        setEditText(cityView, payload.getCity());
        setEditText(corporationView, payload.getCompany());
        setEditText(officeView, payload.getOffice());
        setEditText(postAddressView, payload.getMailAdress());
        setEditText(refereeView, payload.getRecommendation());
        // Choices are restored before their detail text; checking the first button makes the
        // detail box visible through the listener set in getHealthText.
        checkHealthSwitch(diseasesView, payload.getIsIll());
        checkHealthSwitch(dietView, payload.getIsSlim());
        checkHealthSwitch(injuryView, payload.getInjureOfSport());
        setHealthText(diseasesView, payload.getIllDetail());
        setHealthText(dietView, payload.getDetailOfSlim());
        setHealthText(injuryView, payload.getSportInjuredDetail());
        checkSportSwitch(sportsBasementView, payload.getBaseOfSport());
    }

    private void checkSwitch(View parent, String value) {
        // Null means never answered, and hidden cells are left untouched, so a form whose gender
        // hides the extra cells never checks those answers.
        if (value == null || parent.getVisibility() == View.GONE) return;
        SegmentedGroup sexSwitch = (SegmentedGroup)parent.findViewById(R.id.segmented);
        setSwitchCheck(sexSwitch, value);
    }

    private void setSwitchCheck(SegmentedGroup sexSwitch, String value) {
        // Scans children from last to first and checks the first whose RadioButton text equals the
        // stored value; no match leaves the current selection as it is. Every child is cast to
        // RadioButton, so the group must hold only radio buttons.
        for (int i = sexSwitch.getChildCount() - 1; i >= 0; i--) {
            if (value.equals(((RadioButton)sexSwitch.getChildAt(i)).getText())) {
                sexSwitch.check(sexSwitch.getChildAt(i).getId());
                break;
            }
        }
    }

    /**
     * Same as checkSwitch, but looks up the health cell's group id.
     */
    private void checkHealthSwitch(View parent, String value) {
        if (value == null || parent.getVisibility() == View.GONE) return;
        SegmentedGroup sexSwitch = (SegmentedGroup)parent.findViewById(R.id.health_segmented);
        setSwitchCheck(sexSwitch, value);
    }

    /**
     * Same lookup for the three-choice sports group.
     */
    private void checkSportSwitch(View parent, String value) {
        if (value == null || parent.getVisibility() == View.GONE) return;
        SegmentedGroup sexSwitch = (SegmentedGroup)parent.findViewById(R.id.sports_basement_segmented);
        setSwitchCheck(sexSwitch, value);
    }

    /**
     * Inflated without a parent, so the caller must add the view to a container; the dip height is
     * converted to pixels through FormatUtil.
     */
    private View getEditTextCell(int titleResource, int hintResource, int cellHeight){
        View view = View.inflate(getActivity(), R.layout.cell_edittext_register, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, FormatUtil.pixOfDip(cellHeight)));
        TextView textView = (TextView)view.findViewById(R.id.cell_editText_register_textView);
        EditText editText = (EditText)view.findViewById(R.id.cell_editText_register_editText);
        textView.setText(getString(titleResource));
        editText.setHint(getString(hintResource));
        return view;
    }

    /**
     * Only the two button labels are set; that label text later becomes the value written to the
     * form, and it is also what setSwitchCheck matches when restoring.
     */
    private View getSegmentedCell(int titleResource, int buttonTitleFirst, int buttonTitleSecond, int cellHeight){
        View view = View.inflate(getActivity(), R.layout.cell_segmental_register, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, FormatUtil.pixOfDip(cellHeight)));
        TextView textView = (TextView)view.findViewById(R.id.cell_register_segmented_textView);
        textView.setText(getString(titleResource));
        SegmentedGroup segmentedGroup = (SegmentedGroup)view.findViewById(R.id.segmented);
        RadioButton button1 = (RadioButton)segmentedGroup.findViewById(R.id.button1);
        RadioButton button2 = (RadioButton)segmentedGroup.findViewById(R.id.button2);
        button1.setText(getString(buttonTitleFirst));
        button2.setText(getString(buttonTitleSecond));
        return view;
    }

    /**
     * Read-only cell: the content TextView holds a hint until a dialog or a restored value
     * replaces it, and a click on the whole cell opens a picker, as set up in addOnClick.
     */
    private View getPlainText(int titileResource, int contentResource, int cellHeight){
        View view = View.inflate(getActivity(), R.layout.cell_plaintext_register, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, FormatUtil.pixOfDip(cellHeight)));
        TextView title = (TextView)view.findViewById(R.id.cell_plain_text_title);
        TextView content = (TextView) view.findViewById(R.id.cell_plain_text_content);
        title.setText(getString(titileResource));
        content.setHint(getString(contentResource));
        return view;
    }

    private View getHealthText(int titleResource, int buttonResourceFirst, int buttonResourceSeond, int hintResource){
        View view = View.inflate(getActivity(), R.layout.cell_medical_history_register_frg, null);
        TextView textView = (TextView)view.findViewById(R.id.cell_medical_history_register_frg_textView);
        final EditText editText = (EditText)view.findViewById(R.id.cell_medical_history_register_frg_editText);
        textView.setText(getString(titleResource));
        editText.setHint(getString(hintResource));
        SegmentedGroup segmentedGroup = (SegmentedGroup)view.findViewById(R.id.health_segmented);
        RadioButton button1 = (RadioButton)segmentedGroup.findViewById(R.id.headlth_button1);
        RadioButton button2 = (RadioButton)segmentedGroup.findViewById(R.id.headlth_button2);
        button1.setText(getString(buttonResourceFirst));
        button2.setText(getString(buttonResourceSeond));

        // The detail box is shown only while the first button is selected; choosing the second
        // hides it but keeps its text, and checkInfoIntegrality later clears that detail from the
        // payload.
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                editText.setVisibility(checkedId == R.id.headlth_button1 ? View.VISIBLE :View.GONE);
            }
        });
        return view;
    }

    private View getSportsFrequency(int titleResource,int buttonResoucrFirst,int buttonResourceSecond,int buttonResocureThird,int cellHeight){
        View view = View.inflate(getActivity(), R.layout.cell_sports_basement, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, FormatUtil.pixOfDip(cellHeight)));
        TextView textView = (TextView)view.findViewById(R.id.cell_sports_basement_textView);
        textView.setText(titleResource);
        RadioButton button1 = (RadioButton)view.findViewById(R.id.sports_basement_button1);
        RadioButton button2 = (RadioButton)view.findViewById(R.id.sports_basement_button2);
        RadioButton button3 = (RadioButton)view.findViewById(R.id.sports_basement_button3);
        button1.setText(getString(buttonResoucrFirst));
        button2.setText(getString(buttonResourceSecond));
        button3.setText(getString(buttonResocureThird));
        return view;
    }

    /**
     * Tapping this cell runs validation, as set up in addOnClick.
     */
    private View getNextPageView(int cellHeight){
        View view = View.inflate(getActivity(), R.layout.cell_next_page, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, FormatUtil.pixOfDip(cellHeight)));
        return view;
    }

    private void addOnClick() {
        nextPageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a fully valid form opens the photo page; on failure, checkInfoIntegrality
                // has already shown the reason.
                if (checkInfoIntegrality()) {
                    ActivitySwitcher.startFragment(act, PlanApplyPhotoFrg.class);
                }
            }
        });

        final SegmentedGroup segmentedGroup = (SegmentedGroup) genderView.findViewById(R.id.segmented);
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked id is mapped to a child position, so behaviour follows button order,
                // not label text: position 0 hides the two extra cells and any other position
                // shows them.
                View view = segmentedGroup.findViewById(i);
                int index = segmentedGroup.indexOfChild(view);
                if (index == 0) { //segment0 selected
                    menstrualView.setVisibility(View.GONE);
                    lactationView.setVisibility(View.GONE);
                } else { //segment1 selected
                    menstrualView.setVisibility(View.VISIBLE);
                    lactationView.setVisibility(View.VISIBLE);
                }
            }
        });

        // The dialog opens at the current payload weight, and a picked value is written straight
        // to the payload, not through reflection. Example: picking 60.5f shows 60.5kg, and picking
        // 60f shows 60.0kg because of float-to-string formatting.
        weightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new WeightDlg()
                .setWeight(payload.getWeight())
                .setListener(new WeightDlg.WeightListener() {
                    @Override
                    public void weightPicked(float weight) {
                        ((TextView)weightView.findViewById(R.id.cell_plain_text_content))
                                .setText(weight + "kg");
                        payload.setWeight(weight);
                    }
                })
                .show(act.getSupportFragmentManager(), "weight");
            }
        });

        // Same flow for an int height: picking 170 shows 170cm and stores 170.
        heightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new HeightDlg()
                        .setHeight(payload.getHeight())
                        .setListener(new HeightDlg.HeightListener() {
                            @Override
                            public void heightPicked(int height) {
                                ((TextView)heightView.findViewById(R.id.cell_plain_text_content))
                                        .setText(height + "cm");
                                payload.setHeight(height);
                            }
                        })
                        .show(act.getSupportFragmentManager(), "height");
            }
        });

    }

    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        // Finishing the activity on this event closes this page together with its host.
        if (e.type == EventCenter.EventType.EVT_RGISTER_COMPLETED) {
            act.finish();
        }
    }

    /**
     * Looks the message up as a string resource and shows it as a toast.
     */
    void showAlert(int stringResourcesID) {
        ToastUtil.show(getString(stringResourcesID));
    }

    /**
     * Checks cells top to bottom and stops at the first gap, showing one toast for it and
     * returning false. Each read that passes also writes its answer into the payload, so a partial
     * pass leaves the earlier fields updated.
     */
    private boolean checkInfoIntegrality() {
        boolean passed = false;
        if (!getEditText(nameView, R.string.property_name)) {
            showAlert(R.string.fill_your_name);
        }
        else if (!getSegmentedSelection(genderView, R.string.property_sex)) {
            showAlert(R.string.fill_your_sex);
        }
        else {
            // The sex value was just written by getSegmentedSelection and is compared with the
            // female label; only that answer requires the two extra choices.
            if (payload.getSex().equals(getString(R.string.female))) {
                if (!getSegmentedSelection(menstrualView, R.string.property_isInMenstrual)) {
                    showAlert(R.string.fill_your_isInMenstrual);
                    return passed;
                }
                if (!getSegmentedSelection(lactationView, R.string.property_isLactation)) {
                    showAlert(R.string.fill_your_isInLactation);
                    return passed;
                }
            }
            // Weight and height come only from the payload, which the dialogs or profile data
            // fill, never from the cell text.
            if (payload.getWeight() <= 0) {
                showAlert(R.string.fill_your_weight);
            }
            else if (payload.getHeight() <= 0) {
                showAlert(R.string.fill_your_height);
            }
            else if (!getEditText(wechatView, R.string.property_wechat)) {
                showAlert(R.string.fill_your_wechat);
            }
            else if (!getEditText(mailBoxView, R.string.property_mailbox)) {
                showAlert(R.string.fill_your_mailbox);
            }
            else if (!getEditText(cityView, R.string.property_city)) {
                showAlert(R.string.fill_your_city);
            }
            else if (!getEditText(corporationView, R.string.property_company)) {
                showAlert(R.string.fill_your_company);
            }
            else if (!getEditText(officeView, R.string.property_office)) {
                showAlert(R.string.fill_your_office);
            }
            else if (!getEditText(postAddressView, R.string.property_mailAdress)) {
                showAlert(R.string.fill_your_mailAddress);
            }
            else if (!getEditText(refereeView, R.string.property_recommendation)) {
                showAlert(R.string.fill_your_recommendation);
            }
            else if (!getSegmentedEditText(diseasesView, R.string.property_isIll, R.string.property_illDetail)) {
                showAlert(R.string.fill_your_isIll);
            }
            else if (!getSegmentedEditText(dietView, R.string.property_isSlim, R.string.property_detailOfSlim)) {
                showAlert(R.string.fill_your_isSlim);
            }
            else if (!getSegmentedEditText(injuryView, R.string.property_injureOfSport, R.string.property_sportInjuredDetail)) {
                showAlert(R.string.fill_your_injureOfSport);
            }
            else if (!getSportsFrequence(sportsBasementView, R.string.property_baseOfSport)) {
                showAlert(R.string.fill_your_baseOfSport);
            }
            else {
                // Only details of answers equal to the affirmative literal are collected; for any
                // other answer the stored detail is reset to empty, so text typed before switching
                // answers is dropped from the form.
                List<String> toCheck = new ArrayList<>();
                if ("是".equals(payload.getIsIll())) {
                    toCheck.add(payload.getIllDetail());
                }
                else {
                    payload.setIllDetail("");
                }
                if ("是".equals(payload.getIsSlim())) {
                    toCheck.add(payload.getDetailOfSlim());
                }
                else {
                    payload.setDetailOfSlim("");
                }
                if ("是".equals(payload.getInjureOfSport())) {
                    toCheck.add(payload.getSportInjuredDetail());
                }
                else {
                    payload.setSportInjuredDetail("");
                }
                // At most three details are checked against eleven fragments, so there are up to
                // 33 substring checks; the first hit shows the health dialog and returns false
                // without opening the photo page.
                if (toCheck.size() > 0) {
                    for (String check : toCheck) {
                        for (String warning : warningText) {
                            if (check.contains(warning)) {
                                showHealthAlert();
                                return passed;
                            }
                        }
                    }
                }
                passed = true;
            }
        }

        return passed;
    }

    /**
     * Shown through the child fragment manager with a fixed title and HEALTH_ERR; it only informs
     * and changes no form state.
     */
    private void showHealthAlert() {
        new AlertDlg()
                .setTitle("抱歉")
                .setDesc(HEALTH_ERR)
                .show(getChildFragmentManager(), "alert");
    }

    /**
     * Writes a String into the ApplyForm field with exactly this declared name, bypassing access
     * modifiers. Any exception, such as one for an unknown name or a non-String field, is caught
     * and discarded.
     */
    private void setInvokeVarible(String variable, String content){
        try {
            Field field = payloadClass.getDeclaredField(variable);
            field.setAccessible(true);
            field.set(payload, content);
        }
        catch (Exception e) {
        }
    }

    /**
     * Passes the restored value, which may be null for a field that was never saved, through
     * TypeSafer.textNotNull.
     */
    private void setEditText(View view, String text){
        EditText editText = (EditText)view.findViewById(R.id.cell_editText_register_editText);
        TypeSafer.textNotNull(editText, text);
    }

    private void setPlainText(View view, String text) {
        TextView textView = (TextView)view.findViewById(R.id.cell_plain_text_content);
        textView.setText(text);
    }

    /**
     * Returns false for empty input without touching the payload; otherwise it stores the text
     * under the field named by the resource.
     */
    private boolean getEditText(View view, int propertyResourceID) {
        boolean pass = true;
        EditText editText = (EditText)view.findViewById(R.id.cell_editText_register_editText);
        String content = editText.getText().toString();
        if (content == null || content.isEmpty()) pass = false;
        else setInvokeVarible(getString(propertyResourceID), content);
        return pass;
    }

    private boolean getSegmentedSelection(View view, int propertyResourceID){
        boolean selected = false;
        SegmentedGroup segmentedGroup = (SegmentedGroup)view.findViewById(R.id.segmented);
        // RadioGroup reports -1 when nothing is checked, so the cell counts as unanswered.
        int RadioButtonID = segmentedGroup.getCheckedRadioButtonId();
        if(RadioButtonID >= 0){
            RadioButton radioButton = (RadioButton)view.findViewById(RadioButtonID);
            if(radioButton != null){
                // The stored value is the button's label text, which is the same text
                // setSwitchCheck matches when restoring.
                setInvokeVarible(getString(propertyResourceID), radioButton.getText().toString());
                selected = true;
            }
        }
        return selected;
    }

    private void setHealthText(View view, String text){
        EditText editText = (EditText)view.findViewById(R.id.cell_medical_history_register_frg_editText);
        TypeSafer.textNotNull(editText, text);
    }

    /**
     * Writes both the choice and the detail box text, even when the box is hidden or empty;
     * checkInfoIntegrality later decides whether the detail is kept.
     */
    private boolean getSegmentedEditText(View view,int propertyResourceID1,int propertyResourceID2){
        boolean selected = false;
        SegmentedGroup segmentedGroup = (SegmentedGroup)view.findViewById(R.id.health_segmented);
        EditText editText = (EditText)view.findViewById(R.id.cell_medical_history_register_frg_editText);
        int RadioButtonID = segmentedGroup.getCheckedRadioButtonId();
        if(RadioButtonID >= 0){
            RadioButton radioButton = (RadioButton)view.findViewById(RadioButtonID);
            if(radioButton != null){
                setInvokeVarible(getString(propertyResourceID1), radioButton.getText().toString());
                setInvokeVarible(getString(propertyResourceID2), editText.getText().toString());
                selected = true;
            }
        }
        return selected;
    }

    /**
     * Same as getSegmentedSelection, but for the three-choice sports group.
     */
    private boolean getSportsFrequence(View view,int propertyResource){
        boolean selected = false;
        SegmentedGroup segmentedGroup = (SegmentedGroup)view.findViewById(R.id.sports_basement_segmented);
        int RadioButtonID = segmentedGroup.getCheckedRadioButtonId();
        if(RadioButtonID >= 0){
            RadioButton radioButton = (RadioButton)view.findViewById(RadioButtonID);
            if(radioButton != null){
                setInvokeVarible(getString(propertyResource), radioButton.getText().toString());
                selected = true;
            }
        }
        return selected;
    }
}
