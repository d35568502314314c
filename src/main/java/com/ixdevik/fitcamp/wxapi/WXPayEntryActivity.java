/*
 * Receives a payment result through the WeChat SDK. onCreate and onNewIntent both hand the
 * incoming intent to handleIntent, which calls back onResp when the intent carries a response.
 * onResp turns a pay-type response into a success or failure event on the app's event center and
 * closes the activity.
 */
package com.ixdevik.fitcamp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.payment.WxPay;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 微信支付结果页: 微信只把支付结果送到 "<应用包名>.wxapi.WXPayEntryActivity", 包名类名都不能改。
 * 没有界面, 把结果转成 EVT_PAY_SUCCEED / EVT_PAY_FAILED 后即关闭;
 * 带来的 intent 里没有微信的结果时按失败处理。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final Logger LOG = LoggerFactory.getLogger(WXPayEntryActivity.class);

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api must exist before handle runs; the true argument asks the SDK to check the app
        // signature.
        api = WXAPIFactory.createWXAPI(this, WxPay.APP_ID, true);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest result.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // When handleIntent returns false, onResp is never called, so the failure is sent and the
        // activity is closed here instead.
        if (!api.handleIntent(intent, this)) {
            LOG.warn("wxpay: no result in intent");
            sendResult(false);
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types send no event but still close the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 成功, -1 出错, -2 用户取消
            LOG.info("wxpay result:{} {}", resp.errCode, resp.errStr);
            // Only ERR_OK counts as paid, so a user cancel is reported as a failure.
            sendResult(resp.errCode == BaseResp.ErrCode.ERR_OK);
        }
        finish();
    }

    private void sendResult(boolean paid) {
        // 进程重建后没有等结果的界面, 也就不发
        GlobalBeans beans = GlobalBeans.getSelf();
        if (beans != null) {
            beans.getEventCenter().sendType(paid
                    ? EventCenter.EventType.EVT_PAY_SUCCEED
                    : EventCenter.EventType.EVT_PAY_FAILED);
        }
    }
}
