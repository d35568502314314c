/*
 * Builds a registration form as a vertical list of inflated cells, checks it in display order when
 * the next cell is tapped, and copies each answer into an ApplyForm. Text and choice answers are
 * written by reflection, using field names read from string resources; weight and height come only
 * from picker dialogs that write straight into the form. The form is created once and published
 * through PlanTemp so the photo step can read and upload it. The fragment listens for the
 * registration-completed event from onCreate to onDestroy and finishes its activity when that
 * event arrives.
 */
package com.ixdevik.fitcamp.frg.plan.plan;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.biz.PlanTemp;
import com.ixdevik.fitcamp.dialog.HeightDlg;
import com.ixdevik.fitcamp.dialog.WeightDlg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ToastUtil;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.lang.reflect.Field;

public class PlanApplyFrg extends TitleFragment implements EventCenter.EventListener {

    private LinearLayout linearLayout;
    private View rootView;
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
    private View sportsBasementView;
    private View dietView;
    private View injuryView;
    private View nextPageView;

    /**
     * Holds every answer, and is the same object stored in PlanTemp, so values written here are
     * what the photo step later submits.
     */
    private ApplyForm payload;

    private EventCenter eventCenter;

    /**
     * Class whose declared fields setInvokeVarible looks up by name; the fields must be declared
     * directly on ApplyForm, because inherited ones are not found.
     */
    private Class<?> payloadClass = ApplyForm.class;

    @Override
    public int getTitleId() {
        return R.string.register_info;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregistration in onDestroy, so the fragment only
        // receives the event while it exists.
        this.eventCenter = beans.getEventCenter();
        eventCenter.registEvent(this, EventCenter.EventType.EVT_RGISTER_COMPLETED);
    }

    @Override
    public void onDestroy() {
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_RGISTER_COMPLETED);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_register,container,false);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.frg_register_linearLayout);
        // loadView must run before addOnClick, because addOnClick calls methods on the cell fields
        // that loadView fills; payload is only read inside listeners, so creating it afterwards in
        // initFormData is still in time.
        loadView();
        addOnClick();
        initFormData();
        return rootView;
    }

    private void initFormData(){
        // Because payload is a field, a recreated view keeps the same form object, so weight and
        // height already stored survive even though the newly inflated cells start blank.
        if (payload == null){
            payload = new ApplyForm();
            PlanTemp.setApplyForm(payload);
        }
    }

    private void loadView(){
        // The last argument is the cell height in dp, converted through FormatUtil.pixOfDip; most
        // cells use 50, and the three-choice sports cell uses 100.
        nameView = getEditTextCell(R.string.username,R.string.fill_name,50);
        genderView = getSegmentedCell(R.string.gender,R.string.male,R.string.female,50);
        menstrualView = getSegmentedCell(R.string.menstrualPeriod,R.string.yes,R.string.no,50);
        lactationView = getSegmentedCell(R.string.lactationPeriod,R.string.yes,R.string.no,50);
        weightView = getPlainText(R.string.weight,R.string.fill_weight,50);
        heightView = getPlainText(R.string.height,R.string.fill_height,50);
        wechatView = getEditTextCell(R.string.wechat,R.string.fill_weixin,50);
        mailBoxView = getEditTextCell(R.string.emailbox,R.string.fill_email,50);
        cityView = getEditTextCell(R.string.city,R.string.fill_city,50);
        corporationView = getEditTextCell(R.string.company,R.string.fill_company,50);
        officeView = getEditTextCell(R.string.office,R.string.fill_office,50);
        postAddressView = getEditTextCell(R.string.mailAdress,R.string.fill_post_address,50);
        refereeView = getEditTextCell(R.string.recommendation,R.string.fill_recommendation,50);
        // Unlike the other cells these get no fixed height here, so their size comes from the
        // container's default layout params when added.
        diseasesView = getHealthText(R.string.isIll,R.string.yes,R.string.no,R.string.fill_ill);
        dietView = getHealthText(R.string.isSlim,R.string.yes,R.string.no,R.string.fill_slim);
        injuryView = getHealthText(R.string.do_have_sports_injury,R.string.yes,R.string.no,R.string.fill_injury);
        sportsBasementView = getSportsFrequency(R.string.do_have_sports_basement,R.string.never_have_sports,R.string.from_time_to_time_have_sports,
                R.string.usually_have_sports,100);
        nextPageView = getNextPageView(50);

        // The order of addView is the on-screen order, and checkInfoIntegrality validates the
        // cells in almost the same order.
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

    /**
     * The returned EditText is found again by the same id in getEditText, so this layout id and
     * that lookup must stay in step.
     */
    private View getEditTextCell(int titleResource,int hintResource,int cellHeight){
        View view = View.inflate(getActivity(),R.layout.cell_edittext_register,null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,FormatUtil.pixOfDip(cellHeight)));
        TextView textView = (TextView) view.findViewById(R.id.cell_editText_register_textView);
        EditText editText = (EditText) view.findViewById(R.id.cell_editText_register_editText);
        textView.setText(getString(titleResource));
        editText.setHint(getString(hintResource));
        return view;
    }

    /**
     * Both choice cells and the gender cell share the id segmented; getSegmentedSelection stores
     * the label of the checked button, so the stored value is this displayed text, not an index.
     */
    private View getSegmentedCell(int titleResource,int buttonTitleFirst,int buttonTitleSecond,int cellHeight){
        View view = View.inflate(getActivity(),R.layout.cell_segmental_register,null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,FormatUtil.pixOfDip(cellHeight)));
        TextView textView = (TextView)view.findViewById(R.id.cell_register_segmented_textView);
        textView.setText(getString(titleResource));
        SegmentedGroup segmentedGroup = (SegmentedGroup) view.findViewById(R.id.segmented);
        RadioButton button1 = (RadioButton) segmentedGroup.findViewById(R.id.button1);
        RadioButton button2 = (RadioButton) segmentedGroup.findViewById(R.id.button2);
        button1.setText(getString(buttonTitleFirst));
        button2.setText(getString(buttonTitleSecond));
        return view;
    }

    /**
     * Only a hint is set; the weight and height listeners fill the content text after a value is
     * picked.
     */
    private View getPlainText(int titileResource,int contentResource,int cellHeight){
        View view = View.inflate(getActivity(),R.layout.cell_plaintext_register,null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,FormatUtil.pixOfDip(cellHeight)));
        TextView title = (TextView) view.findViewById(R.id.cell_plain_text_title);
        TextView content = (TextView) view.findViewById(R.id.cell_plain_text_content);
        title.setText(getString(titileResource));
        content.setHint(getString(contentResource));
        return view;
    }

    /**
     * Builds a yes/no cell with a detail field; the first button shows the field and any other
     * checked id, including -1 when the group is cleared, hides it.
     */
    private View getHealthText(int titleResource,int buttonResourceFirst,int buttonResourceSeond,int hintResource){
        View view = View.inflate(getActivity(),R.layout.cell_medical_history_register_frg,null);
        TextView textView = (TextView) view.findViewById(R.id.cell_medical_history_register_frg_textView);
        final EditText editText = (EditText) view.findViewById(R.id.cell_medical_history_register_frg_editText);
        textView.setText(getString(titleResource));
        editText.setHint(getString(hintResource));
        final SegmentedGroup segmentedGroup = (SegmentedGroup) view.findViewById(R.id.health_segmented);
        RadioButton button1 = (RadioButton) segmentedGroup.findViewById(R.id.headlth_button1);
        RadioButton button2 = (RadioButton) segmentedGroup.findViewById(R.id.headlth_button2);
        button1.setText(getString(buttonResourceFirst));
        button2.setText(getString(buttonResourceSeond));

        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                editText.setVisibility(checkedId == R.id.headlth_button1 ? View.VISIBLE : View.GONE);
            }
        });
        return view;
    }

    /**
     * The three buttons are read back through the group id sports_basement_segmented in
     * getSportsFrequence, and the checked button's label is stored.
     */
    private View getSportsFrequency(int titleResource,int buttonResoucrFirst,int buttonResourceSecond,int buttonResocureThird,int cellHeight){
        View view = View.inflate(getActivity(),R.layout.cell_sports_basement,null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,FormatUtil.pixOfDip(cellHeight)));
        TextView textView = (TextView) view.findViewById(R.id.cell_sports_basement_textView);
        textView.setText(titleResource);
        RadioButton button1 = (RadioButton) view.findViewById(R.id.sports_basement_button1);
        RadioButton button2 = (RadioButton) view.findViewById(R.id.sports_basement_button2);
        RadioButton button3 = (RadioButton) view.findViewById(R.id.sports_basement_button3);
        button1.setText(getString(buttonResoucrFirst));
        button2.setText(getString(buttonResourceSecond));
        button3.setText(getString(buttonResocureThird));
        return view;
    }

    private View getNextPageView(int cellHeight){
        View view = View.inflate(getActivity(),R.layout.cell_next_page,null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,FormatUtil.pixOfDip(cellHeight)));
        return view;
    }

    private void addOnClick(){
        // Navigation happens only when every check passes; otherwise checkInfoIntegrality has
        // already shown the message for the first missing field.
        nextPageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkInfoIntegrality()){
                    ActivitySwitcher.startFragment(act,com.ixdevik.fitcamp.frg.plan.PlanApplyPhotoFrg.class);
                }
            }
        });

        // The gender cell is found through its own view, because all segmented cells reuse the id
        // segmented.
        final SegmentedGroup segmentedGroup = (SegmentedGroup) genderView.findViewById(R.id.segmented);
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                View radioButton = segmentedGroup.findViewById(i);
                // The position within the group decides the case, not the id: index 0, the first
                // button with the male label, hides the menstrual and lactation cells, and any
                // other index shows them.
                int index = segmentedGroup.indexOfChild(radioButton);
                if (index == 0){
                    menstrualView.setVisibility(View.GONE);
                    lactationView.setVisibility(View.GONE);
                }else {
                    menstrualView.setVisibility(View.VISIBLE);
                    lactationView.setVisibility(View.VISIBLE);
                }
            }
        });

        weightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens with the weight already stored, for example 0 on first use; a
                // pick such as 65.5 shows as "65.5kg" and is stored as 65.5.
                new WeightDlg().setWeight(payload.getWeight()).setListener(new WeightDlg.WeightListener() {
                    @Override
                    public void weightPicked(float weight) {
                        TextView content = (TextView) weightView.findViewById(R.id.cell_plain_text_content);
                        content.setText(weight + "kg");
                        payload.setWeight(weight);
                    }
                }).show(act.getSupportFragmentManager(),"weight");
            }
        });

        heightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Height is an int, so a pick of 170 shows as "170cm" and is stored as 170.
                new HeightDlg().setHeight(payload.getHeight()).setListener(new HeightDlg.HeightListener() {
                    @Override
                    public void heightPicked(int height) {
                        TextView content = (TextView) heightView.findViewById(R.id.cell_plain_text_content);
                        content.setText(height + "cm");
                        payload.setHeight(height);
                    }
                }).show(act.getSupportFragmentManager(),"height");
            }
        });
    }


    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        // The photo step sends this event after a successful upload, so this screen's activity
        // closes along with it.
        if (e.type == EventCenter.EventType.EVT_RGISTER_COMPLETED){
            this.act.finish();
        }
    }

    void showAlert(int stringResourceID) {
        ToastUtil.show(getString(stringResourceID));
    }

    /**
     * Checks fields in order and stops at the first failure, showing its message and returning
     * false; every check that passes also writes its value into payload, so fields before a
     * failure are stored even when the result is false.
     */
    private boolean checkInfoIntegrality(){
        boolean canNext = false;

        if(!getEditText(nameView,R.string.property_name)){
            showAlert(R.string.fill_your_name);
        }else if (!getSegmentedSelection(genderView,R.string.property_sex)){
            showAlert(R.string.fill_your_sex);
        }else {
            // Menstrual and lactation periods are only asked of women.
            if (payload.getSex().equals(getString(R.string.female))){
                // Sex was stored just above as the checked button's label, so this branch runs
                // only when the female-labelled button is checked; the early returns skip every
                // later check.
                if (!getSegmentedSelection(menstrualView,R.string.property_isInMenstrual)){
                    showAlert(R.string.fill_your_isInMenstrual);
                    return canNext;
                }
                if (!getSegmentedSelection(lactationView,R.string.property_isLactation)){
                    showAlert(R.string.fill_your_isInLactation);
                    return canNext;
                }
            }

            // These values are set only through the dialogs, so zero or less means the user never
            // picked one.
            if (payload.getWeight() <= 0){
                showAlert(R.string.fill_your_weight);
            }else if (payload.getHeight() <= 0){
                showAlert(R.string.fill_your_height);
            }else if (!getEditText(wechatView,R.string.property_wechat)){
                showAlert(R.string.fill_your_wechat);
            }else if (!getEditText(mailBoxView,R.string.property_mailbox)){
                showAlert(R.string.fill_your_mailbox);
            }else if (!getEditText(cityView,R.string.property_city)){
                showAlert(R.string.fill_your_city);
            }else if (!getEditText(corporationView,R.string.property_company)){
                showAlert(R.string.fill_your_company);
            }else if (!getEditText(officeView,R.string.property_office)){
                showAlert(R.string.fill_your_office);
            }else if (!getEditText(postAddressView,R.string.property_mailAdress)){
                showAlert(R.string.fill_your_mailAddress);
            }else if (!getEditText(refereeView,R.string.property_recommendation)){
                showAlert(R.string.fill_your_recommendation);
            }else if (!getSegmentedEditText(diseasesView,R.string.property_isIll,R.string.property_illDetail)){
                showAlert(R.string.fill_your_isIll);
            }else if (!getSegmentedEditText(dietView,R.string.property_isSlim,R.string.property_detailOfSlim)){
                showAlert(R.string.fill_your_isSlim);
            }else if (!getSegmentedEditText(injuryView,R.string.property_injureOfSport,R.string.property_sportInjuredDetail)){
                showAlert(R.string.fill_your_injureOfSport);
            }else if (!getSportsFrequence(sportsBasementView,R.string.property_baseOfSport)){
                showAlert(R.string.fill_your_baseOfSport);
            }else {
                // The only path that returns true: every check above passed.
                canNext = true;
            }
        }

        return canNext;
    }

    /**
     * 通过反射直接为表单的同名字段赋值
     */
    private void setInvokeVarible(String variable, String content) {
        try {
            // If the resource name matches no declared field or the value cannot be assigned, the
            // exception is swallowed and the form is left unchanged, while the caller still
            // reports the field as filled.
            Field field = payloadClass.getDeclaredField(variable);
            field.setAccessible(true);
            field.set(payload, content);
        } catch (Exception e) {
        }
    }

    /**
     * Passes when the text is non-empty, so a value made only of spaces counts as filled and is
     * stored as it is.
     */
    private boolean getEditText(View cellView,int propertyResourceID){
        boolean result = false;
        EditText editText = (EditText) cellView.findViewById(R.id.cell_editText_register_editText);
        String content = editText.getText().toString();

        if (content != null && !content.isEmpty()){
            setInvokeVarible(getString(propertyResourceID),content);
            result = true;
        }

        return result;
    }

    private boolean getSegmentedSelection(View cellView,int propertyResourceID){
        boolean result = false;
        SegmentedGroup segmentedGroup = (SegmentedGroup) cellView.findViewById(R.id.segmented);
        // getCheckedRadioButtonId returns -1 when nothing is checked, which fails the check below.
        int RadioButtonID = segmentedGroup.getCheckedRadioButtonId();
        if (RadioButtonID >= 0){
            RadioButton radioButton = (RadioButton) cellView.findViewById(RadioButtonID);
            if (radioButton != null){
                setInvokeVarible(getString(propertyResourceID),radioButton.getText().toString());
                result = true;
            }
        }
        return result;
    }

    private boolean getSegmentedEditText(View cellView,int propertyResourceID1,int propertyResourceID2){
        boolean result = false;

        // Reads the yes/no group and the detail field inside one health cell, storing the choice's
        // label under the first name and the detail text under the second.
        SegmentedGroup segmentedGroup = (SegmentedGroup) cellView.findViewById(R.id.health_segmented);
        EditText editText = (EditText) cellView.findViewById(R.id.cell_medical_history_register_frg_editText);

        int RadioButtonID = segmentedGroup.getCheckedRadioButtonId();
        if (RadioButtonID >= 0){
            RadioButton radioButton = (RadioButton) cellView.findViewById(RadioButtonID);
            if (radioButton != null){
                setInvokeVarible(getString(propertyResourceID1),radioButton.getText().toString());
                setInvokeVarible(getString(propertyResourceID2),editText.getText().toString());
                result = true;
            }
        }

        return result;
    }

    private boolean getSportsFrequence(View cellView,int propertyResource){
        boolean result = false;

        // Same rule as getSegmentedSelection, but the group is found by the sports cell's own
        // group id.
        SegmentedGroup segmentedGroup = (SegmentedGroup) cellView.findViewById(R.id.sports_basement_segmented);
        int RadioButtonID = segmentedGroup.getCheckedRadioButtonId();
        if (RadioButtonID >= 0){
            RadioButton radioButton = (RadioButton) cellView.findViewById(RadioButtonID);
            if (radioButton != null){
                setInvokeVarible(getString(propertyResource),radioButton.getText().toString());
                result = true;
            }
        }
        return result;
    }
}
