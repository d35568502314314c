/*
 * Checks a payment result by posting a PayResultOutBody built from a trade number and a fee. The
 * two public entry points differ only in the endpoint path they pass to the shared private fetch.
 */
package com.ixdevik.fitcamp.loader.user;

import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.PayResultInBody;
import com.ixdevik.fitcamp.model.PayResultOutBody;

public class PayResultFetcher extends BasePostLoader<PayResultOutBody, PayResultInBody>
{
    private final static String PATH_WX  = "/pay/checkWeixinRes";
    private final static String PATH_ALI = "/pay/checkAliRes";


    public void fetchWx( String tradeNo, float fee, RespReactor reactor )
    {
        fetch( PATH_WX, tradeNo, fee, reactor );
    }

    public void fetchAli( String tradeNo, float fee, RespReactor reactor )
    {
        fetch( PATH_ALI, tradeNo, fee, reactor );
    }


    private void fetch( String path, String tradeNo, float fee, RespReactor reactor )
    {
        // The body is built in one expression by chaining setters, each of which returns the body.
        super.load( genUrl( path ), new PayResultOutBody()
                .setTradeNo( tradeNo )
                .setFee( fee ),
                reactor );
    }


}
