/*
 * Recharge screen that shows the user's avatar, gender-marked nickname and balance, lets the user
 * tap a preset amount or type one, and opens RechargePayFrg with the amount on commit.
 * onCreateView inflates and binds the views, sets the keyboard mode and attaches the preset
 * listeners. onViewCreated then fetches user info asynchronously to fill the header. curPicked
 * links the tapped preset view to its value in intMoneys. commit reads only the input text, so any
 * edit typed after picking a preset is what gets paid.
 */
package com.ixdevik.fitcamp.frg.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.frg.RechargePayFrg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RechargeFrg extends TitleFragment {


    @Bind(R.id.home_avatar) ImageView ivAvatar;
    @Bind(R.id.home_nick) TextView tvNick;
    @Bind(R.id.charge_balance) TextView tvBanalce;
    @Bind(R.id.charge_money_input) EditText edtMoney;
    @Bind({R.id.charge_money_10, R.id.charge_money_20, R.id.charge_money_50, R.id.charge_money_100, R.id.charge_money_200})
    TextView[] tvMoneys;
    /**
     * Index-aligned with tvMoneys: tapping tvMoneys[i] writes intMoneys[i] into the input.
     */
    private int[] intMoneys = {10, 20, 50, 100, 200};
    /**
     * Index of the selected preset, or -1 before any pick; typing in the input does not reset it.
     */
    private int curPicked = -1;

    /**
     * Set once the user info loads, from the balance string.
     */
    private float mBalance;

    @Override
    public int getTitleId() {
        return R.string.account_balance;
    }


    /**
     * This changes the host activity's window, so the mode applies to the whole activity, not only
     * this fragment.
     */
    private void configKeyboard(){
        //设定输入框随软键盘弹起
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_recharge, container, false);
        // Binding must happen before initPickListener, which iterates tvMoneys and needs the array
        // filled.
        ButterKnife.bind(this, rootView);
        configKeyboard();
        initPickListener();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView returns, so the callback can write into views that are already
        // bound.
        loadData();
    }

    private void loadData(){
        curUser.fetchBasicInfo(new CurrentUser.UserInfoListener() {
            @Override
            public void succeed() {
                UserBasicVO user = curUser.getUserBasic();
                ImageLoader.getInstance().displayImage(user.getAvatar(), ivAvatar, GlobalBeans.avatarOpts);
                // The gender icon is drawn to the right of the nickname text; the zeros leave the
                // other sides empty.
                tvNick.setCompoundDrawablesWithIntrinsicBounds(0, 0, user.isMale() ? R.mipmap.ic_male : R.mipmap.ic_female, 0);
                TypeSafer.text(tvNick, user.getNickname());
                TypeSafer.textNotEmpty(tvBanalce, user.getBalance());
                mBalance = TypeSafer.parseFloat(user.getBalance());
            }

            @Override
            public void failed(String reason) {
                ToastUtil.show(reason);
            }
        });
    }

    private void initPickListener(){
        // Each listener captures its own final copy of i, because the anonymous class needs a
        // fixed value per button.
        for (int i = 0; i < tvMoneys.length; i++) {
            final int index = i;
            tvMoneys[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickMoney(index);
                }
            });
        }
    }

    private void pickMoney(int index){
        // Re-tapping the selected preset does nothing. Example: with 20 selected (curPicked 1),
        // tapping 50 deselects tvMoneys[1], selects tvMoneys[2], sets curPicked to 2 and writes
        // "50".
        if(curPicked != index){
            if(curPicked >= 0) tvMoneys[curPicked].setSelected(false);
            curPicked = index;
            tvMoneys[curPicked].setSelected(true);
            edtMoney.setText(""+intMoneys[curPicked]);
        }
    }

    /**
     * An empty input or a parsed amount of zero or less only shows a toast. Otherwise, for example
     * "35.5", the float 35.5 is passed to RechargePayFrg under the key pay_amount.
     */
    @OnClick(R.id.charge_commit) void commit(){
        String num = edtMoney.getText().toString();
        if(TextUtils.isEmpty(num)){
            ToastUtil.show("请输入金额");
        }else {
            float amt = TypeSafer.parseFloat(num);
            if(amt <= 0){
                ToastUtil.show("金额不正确");
            }else {
                Bundle b = new Bundle();
                b.putFloat("pay_amount", amt);
                ActivitySwitcher.startFragment(act, RechargePayFrg.class, b);
            }
        }
    }

}
