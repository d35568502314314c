/*
 * Payment dialog for an amount in yuan: the balance option completes once a freshly read balance
 * covers the amount, while Alipay and WeChat first ask the server for a top-up order, hand it to
 * the SDK and wait for a pay event. A success event triggers a server check of that order before
 * succeed() is reported. Every outcome, whether cancel, failure event or rejected check, passes
 * through finish(), which closes the dialog and calls the listener at most once.
 */
package com.ixdevik.fitcamp.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.user.PayResultFetcher;
import com.ixdevik.fitcamp.model.PayResultInBody;
import com.ixdevik.fitcamp.payment.Alipay;
import com.ixdevik.fitcamp.payment.PayOrderFetcher;
import com.ixdevik.fitcamp.payment.PayOrderInBody;
import com.ixdevik.fitcamp.payment.WxPay;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.ixdevik.fitcamp.util.UiTool;

import java.util.Locale;

/**
 * 付款：余额够就用余额；也可以用支付宝/微信把这笔钱充进余额。
 * succeed() 之后由调用者向服务器下单/交费，服务器从余额里扣；取消或支付失败回调 failed()。
 */
public class PaymentDlg extends BaseDialog implements View.OnClickListener, EventCenter.EventListener {

    public interface PayListener {
        void succeed();

        void failed();
    }

    /**
     * Amount in yuan; fen() converts it to cents for order creation, while the result check
     * receives this value unchanged.
     */
    private float money;
    private PayListener listener;

    private RadioGroup payGroup;
    private RadioButton rbBalance;

    private EventCenter eventCenter;
    private CurrentUser curUser;
    /** 正在用哪种第三方支付（pay_ali / pay_wx），以及它的订单号 */
    private int payType;
    /**
     * Stays null until an order is created, which is how onEvent ignores pay events that arrive
     * before this dialog started a third-party payment.
     */
    private String order;
    /** 已经回调过 listener */
    private boolean finished;

    public PaymentDlg setMoney(float money) {
        this.money = money;
        return this;
    }

    public PaymentDlg setListener(PayListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalBeans beans = GlobalBeans.getSelf();
        curUser = beans.getCurUser();
        eventCenter = beans.getEventCenter();
        // 支付宝/微信的结果通过事件回来
        eventCenter.registEvent(this, EventCenter.EventType.EVT_PAY_SUCCEED);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_PAY_FAILED);
    }

    @Override
    public void onDestroy() {
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_PAY_SUCCEED);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_PAY_FAILED);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlg_payment, container, false);
        ButterKnife.bind(this, rootView);

        TextView tvAmount = (TextView) rootView.findViewById(R.id.pay_amount);
        tvAmount.setText(String.format(Locale.getDefault(), "¥%.2f", money));
        payGroup = (RadioGroup) rootView.findViewById(R.id.pay_group);
        rbBalance = (RadioButton) rootView.findViewById(R.id.pay_balance);
        // Balance is preselected, so pressing pay without changing the choice tries the balance
        // first.
        payGroup.check(R.id.pay_balance);

        UiTool.listenClick(this,
                rootView.findViewById(R.id.dlg_whole),
                rootView.findViewById(R.id.dlg_frame),
                rootView.findViewById(R.id.btn_cancel),
                rootView.findViewById(R.id.text_pay)
        );

        // 余额会变，每次重新取
        curUser.reloadBasic(new CurrentUser.UserInfoListener() {
            @Override
            public void succeed() {
                showBalance();
            }

            @Override
            public void failed(String reason) {
            }
        });
        return rootView;
    }

    private void showBalance() {
        // the balance may come back after the dialog has closed
        if (rbBalance != null && isAdded()) {
            rbBalance.setText(getString(R.string.balance)
                    + String.format(Locale.getDefault(), " ¥%.2f", balance()));
        }
    }

    private float balance() {
        UserBasicVO basic = curUser.getUserBasic();
        // With no cached user record the balance counts as 0.
        return basic == null ? 0 : TypeSafer.parseFloat(basic.getBalance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dlg_frame:
                break;
            case R.id.text_pay:
                pay();
                break;
            default:
                // 取消支付
                finish(false);
                break;
        }
    }

    private void pay() {
        // With no option checked, pressing pay does nothing.
        switch (payGroup.getCheckedRadioButtonId()) {
            case R.id.pay_balance:
                balancePay();
                break;
            case R.id.pay_ali:
                aliPay();
                break;
            case R.id.pay_wx:
                wxPay();
                break;
        }
    }

    private void balancePay() {
        // Re-reads the user info before deciding, then refreshes the label with the result.
        curUser.fetchBasicInfo(new CurrentUser.UserInfoListener() {
            @Override
            public void succeed() {
                showBalance();
                // 按分比较，免得 float 误差
                if (Math.round(balance() * 100) >= Math.round(money * 100)) {
                    finish(true);
                } else {
                    ToastUtil.show("余额不足，请选择其他支付方式");
                }
            }

            @Override
            public void failed(String reason) {
                ToastUtil.show(reason);
            }
        });
    }

    private int fen() {
        // Rounding rather than casting keeps a value such as 19.99 at 1999 cents even if float
        // error leaves the product a hair below.
        return Math.round(money * 100);
    }

    private void aliPay() {
        showProgressDialog("支付", "正在生成订单...");
        new PayOrderFetcher().fetchAli(fen(), new AbsLoader.RespReactor<PayOrderInBody>() {
            @Override
            public void succeed(PayOrderInBody body) {
                dismissDialog();
                // payType and order are set only after the server returns an order, so events
                // before this point are ignored.
                payType = R.id.pay_ali;
                order = body.getMyOrderNo();
                // The SDK gets the server's order number and the amount in cents.
                new Alipay(act).payFor(order, fen());
            }

            @Override
            public void failed(String code, String reason) {
                dismissDialog();
                ToastUtil.show("生成支付宝订单失败！");
            }
        });
    }

    private void wxPay() {
        showProgressDialog("支付", "正在生成订单...");
        new PayOrderFetcher().fetchWx(fen(), new AbsLoader.RespReactor<PayOrderInBody>() {
            @Override
            public void succeed(PayOrderInBody body) {
                dismissDialog();
                payType = R.id.pay_wx;
                order = body.getMyOrderNo();
                // WeChat is given the server-prepared order object rather than the order number.
                new WxPay(act).callPay(body.getWxOrder());
            }

            @Override
            public void failed(String code, String reason) {
                dismissDialog();
                ToastUtil.show("生成微信订单失败！");
            }
        });
    }

    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        // 只处理自己发起的支付
        if (order == null) {
            return;
        }
        switch (e.type) {
            case EVT_PAY_SUCCEED:
                checkPayResult();
                break;
            case EVT_PAY_FAILED:
                // A failure event ends the dialog as unpaid without asking the server.
                finish(false);
                break;
        }
    }

    /**
     * 请服务器确认这笔充值并记入余额，确认后才算成功（调用者接着要从余额里扣）
     */
    private void checkPayResult() {
        showProgressDialog("支付", "正在确认支付结果...");
        AbsLoader.RespReactor<PayResultInBody> reactor = new AbsLoader.RespReactor<PayResultInBody>() {
            @Override
            public void succeed(PayResultInBody body) {
                dismissDialog();
                if (body.getPayStatus()) {
                    // Starts a refresh of the user info with no callback; the result is not waited
                    // for.
                    curUser.reloadBasic(null);
                    finish(true);
                } else {
                    finish(false);
                }
            }

            @Override
            public void failed(String code, String reason) {
                dismissDialog();
                // A network or server error during the check is reported as a failure even though
                // the SDK reported success.
                finish(false);
            }
        };
        // Any type other than pay_ali falls to the WeChat check.
        if (payType == R.id.pay_ali) {
            new PayResultFetcher().fetchAli(order, money, reactor);
        } else {
            new PayResultFetcher().fetchWx(order, money, reactor);
        }
    }

    private void finish(boolean paid) {
        if (finished) {
            return;
        }
        finished = true;
        // dismiss() comes before the callback, so the exit animation is already running when the
        // listener reacts.
        dismiss();
        if (listener != null) {
            if (paid) {
                listener.succeed();
            } else {
                listener.failed();
            }
        }
    }
}
