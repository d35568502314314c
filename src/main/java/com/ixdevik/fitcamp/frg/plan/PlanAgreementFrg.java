/*
 * Shows a fixed service agreement as styled text above a check box, and ticking the box closes the
 * hosting activity with RESULT_OK. onCreateView inflates the layout and binds the views through
 * ButterKnife before it sets the text, because txtAgree is only non-null after binding. The title
 * resource comes from getTitleId. The rootView and act fields used here are not declared in this
 * class; they come from TitleFragment.
 */
package com.ixdevik.fitcamp.frg.plan;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.util.ToastUtil;

public class PlanAgreementFrg extends TitleFragment {

    /**
     * Both fields are filled by ButterKnife.bind in onCreateView and are null before binding and
     * after unbind, so they may only be touched while the view exists.
     */
    @Bind(R.id.txt_agreement)
    TextView txtAgree;
    @Bind(R.id.checker)
    CheckBox checkBox;

    @Override
    public int getTitleId() {
        return R.string.plan_agreement_title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_plan_agreement, container, false);
        ButterKnife.bind(this, rootView);
        // Html.fromHtml renders the b tag as bold and the p and br tags as paragraph and line
        // breaks. The agreement string is a constant, so it is parsed again each time the view is
        // created.
        txtAgree.setText(Html.fromHtml("<b>服务协议</b><p/>在成为晨光训练营线上学员参加挑战之前，为了您在健身互动过程中时享受到优质的、完善的服务，请您认真阅读本协议。申请加入晨光训练营线上的学员必须年满十八周岁，具有完全的民事行为能力，同意遵守本学院相关管理规章制度，同意接受本学院的相关入学手续，依约缴纳学籍挑战费；并已知晓本学院的有关健康与健身规则与警示，承诺遵守本学院的相关规定。<p/>一、入学学员必须保证提交给本学院的个人信息真实、有效、全面。学员提交的报名照片必须是本人。学员资料如有变动，须及时通知相关导师。否则引起学员相关权益的损失，均由学员本人承担。<p/>二、本学院所提供服务：在学员所提供的个人信息真实情况下，由学院专业导师针对学员个人情况制定科学的饮食作息方案，并设定合理的、循序渐进的运动计划，相关方案、计划、指导、咨询由学员与导师组线上互动方式完成。<p/>三、确认同意：<br/>1、此协议指定的学籍及权利属学员个人所有，学员可以参加本学院的挑战，获取课件，免费咨询健康健身相关的专业问题；<br/>2、学员名额不可转让；<br/>3、若学员在开营期间因个人原因确实无法继续使用学员名额，可联系相关导师申请退出挑战，其已交纳的挑战费不得要求退还；<br/>4、如学员因客观原因(天灾人祸，重大突发疾病等不可抗力事件)无法继续参加挑战，学员可向相关导师提出申请，经双方协商后，可考虑给予学员延期资格。<br/>5、学员有遵守本协议中约定和学院管理制度、学员手册的义务；学员参加具体挑战，应遵守导师安排，如连续不配合挑战要求并超过规定次数，视为学员自动退出挑战，其已交纳的挑战费不得要求退还。学员需保证作息规律，有效睡眠以及一周至少5天，每天保证1小时运动时间等具体要求；<br/>6、未征得本学院的书面同意，学员不得本学院的训练计划及方式方法外泄，否则，本学院有权开除学员，其已交纳的挑战费不得要求退还并保留追究法律责任的权利。<p/>四、建议须知：<br/>1、运动前后严禁饮用含酒精类饮品及任何国家法律法规禁止的兴奋类服用剂。<br/>2、为了学员的健身安全，学员训练时须穿着专业的运动服、运动鞋及运动装备。运动期间，不得参与违反国家法律法规的活动、不得穿着违反道德规范服饰进行运动。<br/>3、学员在参加健身锻炼时请勿携带珠宝饰品等贵重物品，以免丢失或造成意外。<br/>4、学员进行任何单项或器械的操作均应在知晓相应的操作方法及注意事项后进行，同时充分注意自身的身体状况及承受能力，否则出现任何人身伤害学院概不负责。<br/><p/>五、责任免除条款：<br/>1、因学员在学院挑战期内从事任何体育锻炼或活动、或使用任何设施（包括但不限于学员现在或将来可能使用的健身器材、更衣间、沐浴、停车场、走廊，或参加任何活动、挑战、或项目）而产生的任何及全部后果及责任均由学员自行承担，除非该后果或责任的产生完全是由于本学院的故意造成的。<br/>2、学员在此声明，学员具有完全民事行为能力，自愿参加本学院并已理解和预见到在本学院挑战期内从事任何体育锻炼或活动、或使用任何设施可能发生的各种危险、风险及其后果（包括但不限于人身伤害如受伤、感染疾病、由此引发治疗及相关费用及损失和财产损失如个人物品遗失或被盗等），并承诺将自行承担在上述过程中由于上列原因而引起的任何损害或损失，除非该等情况完全是由于本学院的故意造成的。<br/>3、因个人体质、基础形态、运动机能的不同，本学院不保证所有学员都能取得完全一致的瘦身塑形效果；本学院会根据学员情况设定科学的饮食作息标准，并设定合理的、循序渐进的运动计划；学员必须完全相信并严格执行所有的餐饮、作息及运动计划，每天根据导师组要求进行相关真实数据上报，任何未按要求执行或每日未按要求上报数据的学员，挑战期间及挑战结束后如果没有取得理想的瘦身及塑形效果，本学院及导师组不承担任何责任。<br/>4、未经过正规医院体检，未知或隐瞒自身伤病，以至于无法按导师组计划进行正常运动训练或任何无法按标准完成导师组制定的训练计划，挑战期间及挑战结束后如果没有取得理想的瘦身及塑形效果，本学院及导师组不承担任何责任。<br/>5、未按照导师组建议，配备专业运动服装、鞋类及辅助装备，在挑战期间未按导师组计划，严格执行运动保护动作及运动前后拉伸动作而造成的运动性损伤，本学院及导师组不承担任何责任；因运动损伤导致无法按时按量完成导师组制定的运动计划，挑战期间及挑战结束后如果没有取得理想的瘦身及塑身效果，本学院及导师组不承担任何责任。<br/>6、女性学员须非备孕、怀孕及非哺乳期，若备孕怀孕（包括挑战期间怀孕）或在哺乳期内出现任何情况，本学院及导师组不承担任何责任。<p/>六、本学院保留增加、改进或者取消不合适挑战的权利。本学院将在做出前述任何一项变更时，将变更内容公布于学院微信或晨光训练营应用软件群内，变更将自通知公布后开始生效。<p/>七、本学院严禁心肺功能疾病、脊椎病、皮肤病、关节损伤及一切传染病患者等不适合健身运动者进入本学院，入学时如有隐瞒，所发生的一切后果及对他人产生的后果本学院及导师组不负任何责任。如因此造成第三人损害的，则由其承担赔偿责任。学员承诺：<br/>1、本人未患有心脏病<br/>2、本人未患有骨质疏松症<br/>3、本人无血糖及血压疾病<br/>4、本人无严重的慢性并发症，如心脏，肾，视网膜病变，严重下肢血管病变，植物神经功能障碍等疾病<br/>5、本人无肝炎、肾炎等疾病<br/>6、本人非手术完仍处于康复期的患者，比如韧带撕裂康复、骨折康复、半月板损伤康复等<br/>7、本人无脊椎及关节变形或损伤、肢体重要骨骼有过骨折史<br/>8、本人非怀孕或者还处在哺乳期。<br/>9、本人不存在其他已知或未知的不适应大强度运动的疾病。<br/>若学员未如实陈述自身健康状况，因以上情况所造成的任何问题，本学院及导师组不承担责任。<p/>八、学员确认已仔细阅读本协议书的电子版，继续注册学员视为同意本协议内容。<p/>九、本协议书适用于中华人民共和国法律，并根据中华人民共和国法律予以解释。"));
        return rootView;
    }

    @OnClick(R.id.checker)
    void onClick(View v) {
        // A CheckBox toggles itself before its click listener runs, so isChecked already holds the
        // new state. Ticking the box accepts the agreement and closes the screen; unticking it
        // shows a reminder.
        if (checkBox.isChecked()) {
            // RESULT_OK reports acceptance to the activity that started this one for a result, and
            // finish hands control back to it.
            act.setResult(Activity.RESULT_OK);
            act.finish();
        } else {
            // The activity stays open and the box stays unchecked, so the user can tick it again
            // to accept.
            ToastUtil.show("请认真阅读并同意协议才能报名!");
        }
    }

}
