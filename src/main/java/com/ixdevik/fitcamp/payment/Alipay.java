/*
 * Starts an Alipay top-up from our own order number and an amount in fen. buildOrder formats the
 * order string. payFor then calls PayTask.pay on a new thread. resultStatus picks the status out
 * of the reply, and the outcome is posted to the EventCenter obtained from GlobalBeans. Only a
 * status equal to STATUS_OK counts as success; a null or unparsable reply falls to EVT_PAY_FAILED.
 */
package com.ixdevik.fitcamp.payment;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.biz.EventCenter;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 支付宝充值: 用我方订单号拼出订单串交给支付宝 SDK, 结果以 EventCenter 的
 * EVT_PAY_SUCCEED / EVT_PAY_FAILED 通知 (resultStatus 为 "9000" 才算成功)
 */
public class Alipay {

    private static final Logger LOG = LoggerFactory.getLogger(Alipay.class);

    // 商户签约信息, 占位
    private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
    private static final String SELLER = "YOUR_ALIPAY_SELLER";

    /**
     * Compared by string equality with the parsed resultStatus.
     */
    private static final String STATUS_OK = "9000";

    private final Activity act;

    public Alipay(Activity act) {
        this.act = act;
    }

    /**
     * PayTask.pay 会阻塞, 放到子线程里调; 事件由 EventCenter 投递回 UI 线程
     */
    public void payFor(String orderNo, int fen) {
        // Built on the calling thread before the worker starts, so the Runnable captures a final
        // string.
        final String orderInfo = buildOrder(orderNo, fen);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The second argument asks the SDK to show its loading UI. The call returns only
                // when the user has finished in the Alipay flow.
                String result = new PayTask(act).pay(orderInfo, true);
                String status = resultStatus(result);
                LOG.info("alipay result:{}", result);
                // Exactly one event is sent per payFor call, from this worker thread.
                GlobalBeans.getSelf().getEventCenter().sendType(STATUS_OK.equals(status)
                        ? EventCenter.EventType.EVT_PAY_SUCCEED
                        : EventCenter.EventType.EVT_PAY_FAILED);
            }
        }).start();
    }

    /**
     * 移动支付的订单串, 金额以元计: 1250 分为 "12.50"。
     * 签名要商户私钥, 客户端不持有, 这里不带 sign。
     */
    private static String buildOrder(String orderNo, int fen) {
        // Splits fen into yuan and two-digit cents. For example, 5 becomes "0.05" and 1205 becomes
        // "12.05". Locale.US keeps the decimal point a dot on every device.
        String yuan = String.format(Locale.US, "%d.%02d", fen / 100, fen % 100);
        return "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + orderNo + "\""
                + "&subject=\"余额充值\""
                + "&body=\"余额充值 " + yuan + " 元\""
                + "&total_fee=\"" + yuan + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
    }

    /**
     * 取 "resultStatus={9000};memo={...};result={...}" 里的 resultStatus, 没有则 null
     */
    private static String resultStatus(String result) {
        if (result == null) {
            return null;
        }
        // Example: "resultStatus={X};memo={}" splits into "resultStatus={X}" and "memo={}". The
        // first part matches, v becomes "{X}", and stripping gives "X".
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus=")) {
                String v = part.substring("resultStatus=".length());
                // Braces are removed only when the value starts and ends with them. Any other
                // value is returned unchanged.
                if (v.startsWith("{") && v.endsWith("}")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        // No resultStatus part, or an empty reply, gives null, which payFor treats as failure.
        return null;
    }
}
