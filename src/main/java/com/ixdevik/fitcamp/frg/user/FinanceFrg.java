/*
 * Shows the current user's tuition balance and credit total, fetched through curUser once the view
 * exists, and opens the recharge, fee-detail or credit-detail screen from taps. fillData keeps the
 * fetched user so the detail taps can pass a formatted figure; before any fetch succeeds they pass
 * zero.
 */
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
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.frg.resources.FinanceFeeFrg;
import com.ixdevik.fitcamp.frg.resources.FinanceFenFrg;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.Locale;

public class FinanceFrg extends TitleFragment {

    @Bind(R.id.finance_fee)
    TextView tvFee;
    @Bind(R.id.finance_fen)
    TextView tvFen;

    /**
     * Stays null until fetchBasicInfo succeeds; the jump methods use that as the sign to send zero
     * values.
     */
    private UserBasicVO user;

    @Override
    public int getTitleId() {
        return R.string.my_finance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_finance, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after the views are bound, so fillData can write into tvFee and
        // tvFen.
        loadData();
    }

    private void loadData() {
        curUser.fetchBasicInfo(new CurrentUser.UserInfoListener() {
            @Override
            public void succeed() {
                fillData(curUser.getUserBasic());
            }

            @Override
            public void failed(String reason) {
                ToastUtil.show(reason);
            }
        });
    }

    private void fillData(UserBasicVO user) {
        this.user = user;
        // An empty value leaves the layout's own text; otherwise a balance of "12.5" shows as a
        // label line followed by "12.50", with the decimal separator taken from the device locale.
        if (!TextUtils.isEmpty(user.getBalance())) {
            tvFee.setText("学费资产(元)\n" + String.format(Locale.getDefault(), "%.2f", TypeSafer.parseFloat(user.getBalance())));
        }
        if (!TextUtils.isEmpty(user.getScoreMoney())) {
            tvFen.setText("总学分(分)\n" + String.format(Locale.getDefault(), "%.1f", TypeSafer.parseFloat(user.getScoreMoney())));
        }
    }

    @OnClick(R.id.btn_recharge)
    void jumpCharge() {
        ActivitySwitcher.startFragment(act, RechargeFrg.class);
    }

    @OnClick(R.id.finance_fee)
    void jumpFinanceFee() {
        // Before the fetch completes, this passes "0.00" instead of a formatted balance.
        String fee = user != null ? String.format(Locale.getDefault(), "%.2f", TypeSafer.parseFloat(user.getBalance())) : "0.00";
        Bundle b = new Bundle();
        b.putString("finance_fee", fee);
        ActivitySwitcher.startFragment(act, FinanceFeeFrg.class, b);
    }

    @OnClick(R.id.finance_fen)
    void jumpFinanceFen() {
        // The user field only decides between the fallback "0.0" and a real value; the score
        // itself is read from curUser's current basic info, formatted to one decimal.
        String fen = user != null ? String.format(Locale.getDefault(), "%.1f", TypeSafer.parseFloat(curUser.getUserBasic().getScoreMoney())) : "0.0";
        Bundle b = new Bundle();
        b.putString("finance_fen", fen);
        ActivitySwitcher.startFragment(act, FinanceFenFrg.class, b);
    }
}
