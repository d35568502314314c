/*
 * Requests a captcha for a phone number with a GET whose path carries the phone, and hands the
 * response to the reactor unchanged.
 */
package com.ixdevik.fitcamp.loader;

import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.CaptchaInBody;

public class CaptchaLoader extends BaseGetLoader<CaptchaInBody> {
    private static final String PATH = "/captcha/%s";

    @Override
    public void load(String phone, RespReactor reactor) {
        super.load(genUrl(PATH, phone), reactor);
    }

}
