/*
 * Screen for a one-to-one tip: the user picks a receiver from a static user list, types an amount
 * and taps submit. submit checks the receiver and the amount range and then opens a PaymentDlg.
 * Only when payment succeeds does it build a DashangSendOutBody and return it to the calling
 * activity as a JSON result before closing. Because the user list is static, it is saved to
 * instance state as JSON, restored from it, and cleared in onDestroy. A text watcher copies the
 * amount field into a formatted total label as the user types.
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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviLeftListener;
import com.ixdevik.fitcamp.actlink.NaviLeftText;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.dialog.PaymentDlg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.frg.chat.PickPersonFrg;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.List;
import java.util.Locale;

/**
 * 制作红包
 */
public class MakeDashangFrg extends TitleFragment implements NaviLeftText, NaviLeftListener {

    /**
     * Shared by all instances and set through setUsers before the fragment opens; if it is empty
     * or null, pickUser only shows a toast.
     */
    private static List<UserBasicVO> users = null;

    private static final float MIN_MONEY = 0.01F;
    private static final int MAX_MONEY = 5000;
    /**
     * Only indexes 2 and 3 are used here, for the messages about an amount that is too high or too
     * low.
     */
    private static final int[] tips = {
            R.string.tip_edit_num,
            R.string.tip_max_num,
            R.string.tip_max_money,
            R.string.tip_min_money
    };

    @Bind(R.id.pick_receiver)
    TextView pickRecv;
    @Bind(R.id.edit_money)
    EditText edtMoney;
    @Bind(R.id.edit_desc)
    EditText edtDesc;
    @Bind(R.id.show_money)
    TextView tvMoney;
    @Bind(R.id.btn_make)
    TextView btnMake;

    private UserBasicVO pickedUser;
    private float totalMoney;

    public static void setUsers(List<UserBasicVO> users) {
        MakeDashangFrg.users = users;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when the static list was lost, so a list that is still present is never
        // overwritten by saved state.
        if (savedInstanceState != null && users == null) {
            String saved = savedInstanceState.getString("user_list");
            if (saved != null)
                users = JSON.parseArray(saved, UserBasicVO.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (users != null)
            outState.putString("user_list", JSON.toJSONString(users));
    }

    @Override
    public void onDestroy() {
        // With the static list cleared here, a recreated fragment can only get it back from the
        // JSON saved in onSaveInstanceState.
        users = null;
        super.onDestroy();
    }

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
        return R.string.dashang;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        act.setNaviColor(R.color.redpack_red_normal);
        rootView = inflater.inflate(R.layout.frg_make_dashang, container, false);
        ButterKnife.bind(this, rootView);

        initEditors();

        return rootView;
    }

    @OnClick(R.id.pick_receiver)
    void pickUser() {
        if (ListUtil.isEmpty(users)) {
            ToastUtil.show("没有可打赏的用户");
        } else {
            Bundle args = new Bundle();
            args.putString("user_list", JSON.toJSONString(users));
            // 104 is the request code that onActivityResult matches to receive the picked
            // position.
            ActivitySwitcher.popFrgForResult(act, PickPersonFrg.class, args, 104);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 选择好用户，可以发红包了
                case 104:
                    // If the extra is missing, index 0 is used, which selects the first user.
                    setRecver(data.getIntExtra("pick_index", 0));
                    break;
                default:
                    break;
            }
        }
    }

    private void setRecver(int index) {
        // index is a position in users; List.get throws if it is outside the list's range.
        pickedUser = users.get(index);
        pickRecv.setText(pickedUser.getNickname());
    }

    @OnClick(R.id.btn_make)
    void submit() {
        if (checkValues())
            payForPack();
    }

    private boolean checkValues() {
        if (null == pickedUser) {
            ToastUtil.show("请选择发送给谁");
        } else {
            // Example: "5000.5" is above MAX_MONEY and shows tips[2], "0.001" is below MIN_MONEY
            // and shows tips[3], and "12.5" passes.
            totalMoney = TypeSafer.parseFloat(edtMoney.getText().toString());
            if (totalMoney > MAX_MONEY) {
                ToastUtil.show(getString(tips[2]));
            } else if (totalMoney < MIN_MONEY) {
                ToastUtil.show(getString(tips[3]));
            } else {
                return true;
            }
        }
        return false;
    }

    private void payForPack() {
        PaymentDlg paymentDlg = new PaymentDlg();
        // The dialog charges totalMoney, and sendRedPack runs only from succeed, so nothing is
        // returned to the activity unless payment succeeds.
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
        String leaveWord = edtDesc.getText().toString();
        if (TextUtils.isEmpty(leaveWord))
            leaveWord = getString(R.string.default_redpack_word);

        DashangSendOutBody outBody = new DashangSendOutBody();
        // Only the receiver, amount and leave word are filled in, so chat_uuid stays null in this
        // body.
        outBody.setRecvId(pickedUser.getUuid());
        outBody.setTotalMoney(totalMoney);
        outBody.setLeaveWord(leaveWord);

        Intent redpack = new Intent();
        // The body travels as a JSON string under the "single_pack" key, and the receiving side
        // must parse it from that key.
        redpack.putExtra("single_pack", JSON.toJSONString(outBody));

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
                // The amount is parsed again on every edit; for example, typing "12.5" shows
                // "¥12.50" with two decimals in the default locale.
                totalMoney = TypeSafer.parseFloat(edtMoney.getText().toString());
                tvMoney.setText(String.format(Locale.getDefault(), "¥%.2f", totalMoney));
            }
        });
    }

}
