/*
 * Places a top-up order with our server by POSTing the amount in fen. There is one path for Alipay
 * and one for WeChat. Both calls send the same body, PayOrderOutBody, and parse the reply into
 * PayOrderInBody.
 */
package com.ixdevik.fitcamp.payment;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.base.OutBody;

/**
 * 充值下单：金额单位为分，回复我方订单号（微信还有预支付参数）
 */
public class PayOrderFetcher extends BasePostLoader<PayOrderFetcher.PayOrderOutBody, PayOrderInBody> {

    /**
     * Relative paths that genUrl turns into full URLs.
     */
    private static final String PATH_ALI = "/pay/aliOrder";
    private static final String PATH_WX = "/pay/weixinOrder";

    public void fetchAli(int fen, RespReactor<PayOrderInBody> reactor) {
        // The amount goes as an int in fen. No check is made here for zero or negative values.
        load(genUrl(PATH_ALI), new PayOrderOutBody().setTotalFee(fen), reactor);
    }

    public void fetchWx(int fen, RespReactor<PayOrderInBody> reactor) {
        load(genUrl(PATH_WX), new PayOrderOutBody().setTotalFee(fen), reactor);
    }

    /**
     * Serialized with a single total_fee key, taken from the annotated getter.
     */
    public static class PayOrderOutBody extends OutBody {
        private int totalFee;

        @JSONField(name = "total_fee")
        public int getTotalFee() {
            return totalFee;
        }

        public PayOrderOutBody setTotalFee(int totalFee) {
            this.totalFee = totalFee;
            return this;
        }
    }
}
