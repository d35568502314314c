/*
 * Screen for a randomly split group red packet: the user enters a packet count, a total amount and
 * an optional message. submit checks that the count is between 1 and 100 and that the average per
 * packet is between 0.01 and 5000. It then opens a PaymentDlg for the total, and only when payment
 * succeeds does it return a RedpackSendOutBody to the calling activity as JSON and close. A
 * separate group of methods runs a tip banner: tipShow flags which of the four messages apply,
 * curTipIdx picks the one shown, and showTip and hideTip animate the banner in and out.
 */
package com.ixdevik.fitcamp.redpack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviLeftListener;
import com.ixdevik.fitcamp.actlink.NaviLeftText;
import com.ixdevik.fitcamp.dialog.PaymentDlg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.Locale;

/**
 * 制作红包
 */
public class MakeRedpackFrg extends TitleFragment implements NaviLeftText, NaviLeftListener {

    private static final float MIN_MONEY = 0.01F;
    private static final int MAX_MONEY = 5000;
    private static final int MAX_NUM = 100;
    /**
     * Indexes are shared with tipShow and with the checks: 0 for a count of zero or less, 1 for a
     * count over MAX_NUM, 2 for an average that is too high, 3 for an average that is too low.
     */
    private static final int[] tips = {
            R.string.tip_edit_num,
            R.string.tip_max_num,
            R.string.tip_max_money,
            R.string.tip_min_money
    };

    @Bind(R.id.edit_number)
    EditText edtNum;
    @Bind(R.id.edit_money)
    EditText edtMoney;
    @Bind(R.id.edit_desc)
    EditText edtDesc;
    @Bind(R.id.total_members)
    TextView tvMembers;
    @Bind(R.id.show_money)
    TextView tvMoney;
    @Bind(R.id.btn_make)
    TextView btnMake;
    @Bind(R.id.tip_edit_invalid)
    TextView editTip;

    private int number;
    private float totalMoney;
    private int maxNumber = 10;
    /**
     * One flag per tips entry, true while that message applies.
     */
    private boolean[] tipShow = new boolean[]{false, false, false, false};
    /**
     * Index into tips of the message that is shown now or was shown last.
     */
    private int curTipIdx = 0;

    @Override
    public boolean hideLeftArrow() {
        return true;
    }

    @Override
    public boolean onLeftClicked() {
        act.finishDown();
        return true;
    }

    @Override
    public int leftText() {
        return R.string.close;
    }

    @Override
    public int getTitleId() {
        return R.string.redpack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        act.setNaviColor(R.color.redpack_red_normal);
        rootView = inflater.inflate(R.layout.frg_make_redpack, container, false);
        ButterKnife.bind(this, rootView);

        initEditors();

        return rootView;
    }

    @OnClick(R.id.change_type)
    void changeType() {
        ToastUtil.show("普通红包暂未开放");
    }

    @OnClick(R.id.btn_make)
    void submit() {
        if (checkValues()) {
            payForPack();
        }
    }

    private boolean checkValues() {
        // The count is checked before the money, so the division below never divides by zero.
        number = TypeSafer.parseInt(edtNum.getText().toString());
        if (number <= 0) {
            ToastUtil.show(getString(tips[0]));
        } else if (number > MAX_NUM) {
            ToastUtil.show(getString(tips[1]));
        } else {
            totalMoney = TypeSafer.parseFloat(edtMoney.getText().toString());
            // Limits apply to the average per packet: 100 over 10 packets is 10 each and passes,
            // while 0.05 over 10 packets is 0.005 each and shows tips[3].
            if (totalMoney / number > MAX_MONEY) {
                ToastUtil.show(getString(tips[2]));
            } else if (totalMoney / number < MIN_MONEY) {
                ToastUtil.show(getString(tips[3]));
            } else {
                return true;
            }
        }
        return false;
    }

    private void payForPack() {
        PaymentDlg paymentDlg = new PaymentDlg();
        // Charges the full total rather than the average, and sendRedPack runs only from succeed.
        paymentDlg.setMoney(totalMoney)
                .setListener(new PaymentDlg.PayListener() {
                    @Override
                    public void succeed() {
                        sendRedPack();
                    }

                    @Override
                    public void failed() {
                        ToastUtil.show("支付失败");
                    }
                })
                .show(getChildFragmentManager(), "pay");
    }

    /**
     * 真正开始发送红包
     */
    private void sendRedPack() {
        String randDesc = edtDesc.getText().toString();
        if (TextUtils.isEmpty(randDesc))
            randDesc = getString(R.string.default_redpack_word);

        RedpackSendOutBody outBody = new RedpackSendOutBody();
        outBody.setNumber(number);
        outBody.setTotalMoney(totalMoney);
        outBody.setLeaveWord(randDesc);

        Intent redpack = new Intent();
        // Stored as a JSON string under the "multi_rand" key for the activity that receives the
        // result.
        redpack.putExtra("multi_rand", JSON.toJSONString(outBody));

        act.setResult(Activity.RESULT_OK, redpack);
        act.finishDown();
    }

    private void initEditors() {
        // 监听输入过程，显示总金额
        edtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the total, not the amount per packet; for example, "12.5" appears as
                // "¥12.50".
                totalMoney = TypeSafer.parseFloat(edtMoney.getText().toString());
                tvMoney.setText(String.format(Locale.getDefault(), "¥%.2f", totalMoney));
            }
        });
    }

    /**
     * Clamps number into the range 1 to MAX_NUM and flags the matching tip: 0 becomes 1 with tip
     * 0, and 150 becomes 100 with tip 1. Only a count that was already in range clears the count
     * tips and moves on to the money check.
     */
    private void checkNumber() {
        if (number <= 0) {
            number = 1;
            showTip(0);
        } else if (number > MAX_NUM) {
            number = MAX_NUM;
            showTip(1);
        } else {
            if (tipShow[0] || tipShow[1]) {
                tipShow[0] = false;
                tipShow[1] = false;
                hideTip();
            }
            checkMoney();
        }
    }

    private void checkMoney() {
        // Flags tip 2 or 3 by the average per packet without changing the amount; a valid average
        // clears both money flags.
        if (totalMoney / number > MAX_MONEY) {
            showTip(2);
        } else if (totalMoney / number < MIN_MONEY) {
            showTip(3);
        } else {
            if (tipShow[2] || tipShow[3]) {
                tipShow[2] = false;
                tipShow[3] = false;
                hideTip();
            }
        }
    }

    private void showTip(int idx) {
        // Skips showing again when the same tip is already current and flagged, so repeated checks
        // do not restart the animation.
        if (curTipIdx != idx || !tipShow[idx]) {
            tipShow[idx] = true;
            curTipIdx = idx;
            showTip();
        }
    }

    private void showTip() {
        int count = 0;
        // Steps down from curTipIdx to the nearest flagged tip, at most tips.length times; with
        // flags {true, false, false, false} and curTipIdx 2, it stops at 0.
        while (tipShow[curTipIdx] == false) {
            curTipIdx--;
            if (++count >= tips.length) {
                break;
            }
        }
        // The banner is filled in and animated only if a flagged tip was found.
        if (tipShow[curTipIdx]) {
            editTip.setText(tips[curTipIdx]);
            editTip.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(act, R.anim.redpack_tip_from_top);
            editTip.startAnimation(animation);
        }
    }

    private void hideTip() {
        Animation animation = AnimationUtils.loadAnimation(act, R.anim.redpack_tip_to_top);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the banner has slid out it is hidden, and showTip runs again so that any
                // tip still flagged is shown next.
                editTip.setVisibility(View.GONE);
                showTip();
            }
        });
    }
}
