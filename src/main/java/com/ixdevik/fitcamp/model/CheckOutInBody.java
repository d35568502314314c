/*
 * Response delivered by UserCheckUpLoader, holding two String flags and a comment. @JSONField sits
 * on the fields here, mapping has_checkup_info and has_comment, while comment binds by its own
 * name.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.InBody;

public class CheckOutInBody extends InBody
{
    /**
     * String constants "1" and "0", the same type as the two flags below.
     */
    public static String YES = "1";
    public static String NO  = "0";
    @JSONField(name = "has_checkup_info")
    private String hasCheck;
    @JSONField(name = "has_comment")
    private String hasCmt;
    private String comment;

    public String getHasCheck()
    {
        return hasCheck;
    }

    public void setHasCheck( String hasCheck )
    {
        this.hasCheck = hasCheck;
    }

    public String getHasCmt()
    {
        return hasCmt;
    }

    public void setHasCmt( String hasCmt )
    {
        this.hasCmt = hasCmt;
    }

    public String getComment()
    {
        return comment;
    }

    public void setComment( String comment )
    {
        this.comment = comment;
    }
}
