/*
 * Hands server-issued prepay parameters to the WeChat SDK. It builds an IWXAPI for APP_ID and
 * copies the wx_order fields into a PayReq before sending it. A successful send yields no event
 * here. Only a refused send posts EVT_PAY_FAILED through GlobalBeans' EventCenter.
 */
package com.ixdevik.fitcamp.payment;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 微信充值: 把服务端给的预支付参数交给微信。
 * 结果由微信回到 wxapi.WXPayEntryActivity, 在那里发 EVT_PAY_SUCCEED / EVT_PAY_FAILED;
 * 微信没接下请求 (未安装等) 时这里直接发 EVT_PAY_FAILED。
 */
public class WxPay {

    private static final Logger LOG = LoggerFactory.getLogger(WxPay.class);

    /** 微信开放平台的 AppID, 占位 (分享用的是同一个) */
    public static final String APP_ID = "YOUR_WX_APP_ID";

    private final Activity act;

    public WxPay(Activity act) {
        this.act = act;
    }

    /**
     * wxOrder: 微信统一下单后的调起参数, 键名同微信 (appid, partnerid, prepayid, package,
     * noncestr, timestamp, sign)
     */
    public void callPay(JSONObject wxOrder) {
        // The final true asks the SDK to check the WeChat app's signature before talking to it.
        IWXAPI api = WXAPIFactory.createWXAPI(act, APP_ID, true);
        // Registration happens on every call, right before sendReq, so the request is tied to
        // APP_ID.
        api.registerApp(APP_ID);

        PayReq req = new PayReq();
        // A null wxOrder still sends an empty PayReq. The outcome then depends on whether sendReq
        // accepts it.
        if (wxOrder != null) {
            // Each getString yields null for a missing key, so an incomplete order leaves that
            // PayReq field null.
            req.appId = wxOrder.getString("appid");
            req.partnerId = wxOrder.getString("partnerid");
            req.prepayId = wxOrder.getString("prepayid");
            req.packageValue = wxOrder.getString("package");
            req.nonceStr = wxOrder.getString("noncestr");
            req.timeStamp = wxOrder.getString("timestamp");
            req.sign = wxOrder.getString("sign");
        }
        // sendReq returning false is the only failure reported from this class.
        if (!api.sendReq(req)) {
            LOG.warn("wxpay: request not taken by WeChat");
            GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_PAY_FAILED);
        }
    }
}
