/*
 * Response with a captcha String and a registration flag read from is_register.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.InBody;

public class CaptchaInBody extends InBody
{
    private String captcha;
    private boolean isRegist;

    public String getCaptcha()
    {
        return captcha;
    }

    public void setCaptcha( String captcha )
    {
        this.captcha = captcha;
    }

    /**
     * The getter is isRegist and the setter setIsRegist, so both name is_register explicitly; a
     * missing key leaves the primitive at false.
     */
    @JSONField(name = "is_register" )
    public boolean isRegist()
    {
        return isRegist;
    }

    @JSONField(name = "is_register" )
    public void setIsRegist( boolean isRegist )
    {
        this.isRegist = isRegist;
    }
}
