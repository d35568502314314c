/*
 * Logs a user in with a phone number and a verification code, posting to a full fixed URL instead
 * of a path built by genUrl.
 */
package com.ixdevik.fitcamp.loader;

import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.login.LoginInBody;
import com.ixdevik.fitcamp.model.login.LoginOutBody;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.Md5;

/**
 * desc:验证码,登录
 */
public class LoginLoader extends BasePostLoader<LoginOutBody, LoginInBody> {
    private static final String uri = "http://api.server.example/fit/index.php/user/login";

    public void login(String phone, String vCode,
                      RespReactor reactor) {
        LoginOutBody body = new LoginOutBody()
                .setPhone(phone)
                .setCode(vCode)
                .setPassword(Md5.encode(FormatUtil.getDateString() + phone + "LOGIN_SALT_PLACEHOLDER"));
        super.load(uri, body, reactor);
    }
}
