/*
 * Pays a recharge amount passed in the arguments. commit reads the chosen payment option, requests
 * an order from the server for the amount in cents, and hands the returned order to the matching
 * payment client. Completion arrives later through the EventCenter events registered in onCreate.
 * On success, the result is reported with the stored order number, the user's basic info is
 * reloaded and the screen is closed; on failure, a toast is shown. payType and order carry state
 * from commit to that event.
 */
package com.ixdevik.fitcamp.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.user.PayResultFetcher;
import com.ixdevik.fitcamp.payment.Alipay;
import com.ixdevik.fitcamp.payment.PayOrderFetcher;
import com.ixdevik.fitcamp.payment.PayOrderInBody;
import com.ixdevik.fitcamp.payment.WxPay;
import com.ixdevik.fitcamp.util.ToastUtil;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RechargePayFrg extends TitleFragment implements EventCenter.EventListener {

  private final static Logger LOG = LoggerFactory.getLogger(RechargePayFrg.class);
  @Bind(R.id.pay_amount) TextView tvAmount;
  @Bind(R.id.pay_group) RadioGroup payGroup;
  private EventCenter eventCenter;
  /**
   * Id of the radio button checked at the last commit; checkPayResult uses it to choose the result
   * endpoint.
   */
  private int payType;
  private float money;
  /**
   * The amount in cents; for example, 12.5 becomes 1250, and the cast drops any remaining
   * fraction.
   */
  private int fen;
  /**
   * Order number from the last successful order request, sent back when checking the result.
   */
  private String order;

  @Override
  public int getTitleId() {
    return R.string.recharge_pay;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    eventCenter = GlobalBeans.getSelf().getEventCenter();
    eventCenter.registEvent(this, EventCenter.EventType.EVT_PAY_SUCCEED);
    eventCenter.registEvent(this, EventCenter.EventType.EVT_PAY_FAILED);
    // Without arguments, money and fen stay 0.
    if (getArguments() != null) {
      money = getArguments().getFloat("pay_amount", 0f);
      fen = (int) (money * 100);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters the same two events registered in onCreate, so the shared EventCenter keeps no
    // reference to this fragment.
    eventCenter.unregistEvent(this, EventCenter.EventType.EVT_PAY_SUCCEED);
    eventCenter.unregistEvent(this, EventCenter.EventType.EVT_PAY_FAILED);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.frg_recharge_pay, container, false);
    ButterKnife.bind(this, rootView);
    tvAmount.setText(String.format(Locale.getDefault(), "%.2f", money));
    return rootView;
  }

  /**
   * Each order callback dismisses the progress dialog opened here.
   */
  @OnClick(R.id.btn_confirm)
  void commit() {
    showProgressDialog("支付", "正在进行支付...");
    payType = payGroup.getCheckedRadioButtonId();
    switch (payType) {
      case R.id.pay_ali:
        aliPay();
        break;
      case R.id.pay_wx:
        wxPay();
        break;
    }
  }

  private void aliPay() {
    new PayOrderFetcher().fetchAli(fen, new AbsLoader.RespReactor<PayOrderInBody>() {
      @Override
      public void succeed(PayOrderInBody body) {
        dismissDialog();
        order = body.getMyOrderNo();
        new Alipay(act).payFor(order, fen);
      }

      @Override
      public void failed(String code, String reason) {
        dismissDialog();
        ToastUtil.show("生成支付宝订单失败！");
        LOG.error("alipay-order err:{}", reason);
      }
    });
  }

  private void wxPay() {
    new PayOrderFetcher().fetchWx(fen, new AbsLoader.RespReactor<PayOrderInBody>() {
      @Override
      public void succeed(PayOrderInBody body) {
        dismissDialog();
        order = body.getMyOrderNo();
        // WeChat receives the order object from the response, while Alipay gets only the order
        // number and the amount.
        new WxPay(act).callPay(body.getWxOrder());
      }

      @Override
      public void failed(String code, String reason) {
        dismissDialog();
        ToastUtil.show("生成微信订单失败！");
        LOG.error("wxpay-order err:{}", reason);
      }
    });
  }

  @Override
  public void onEvent(EventCenter.HcbEvent e) {
    switch (e.type) {
      case EVT_PAY_SUCCEED:
        // The result check passes no reactor, so its response is not handled here before the
        // activity finishes.
        checkPayResult();
        curUser.reloadBasic(null);
        dismissDialog();
        ToastUtil.show("支付成功");
        act.finishSelf();
        break;
      case EVT_PAY_FAILED:
        dismissDialog();
        ToastUtil.show("支付失败");
        break;
    }
  }

  private void checkPayResult() {
    switch (payType) {
      case R.id.pay_ali:
        new PayResultFetcher().fetchAli(order, money, null);
        break;
      case R.id.pay_wx:
        new PayResultFetcher().fetchWx(order, money, null);
        break;
    }
  }
}
