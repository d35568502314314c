// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask, NOT the real SDK (which is not served).
// No Alipay client or cashier page exists here: every payment comes back as cancelled by the user
// (resultStatus 6001), never as paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Blocks in the real SDK (call it off the UI thread). The answer is
     * "resultStatus={code};memo={text};result={order info}".
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
