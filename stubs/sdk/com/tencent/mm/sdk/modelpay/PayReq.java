// Stand-in for WeChat's old SDK com.tencent.mm.sdk.modelpay.PayReq, NOT the real SDK (which is not served).
// The prepay parameters the merchant server gives for an app payment.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
