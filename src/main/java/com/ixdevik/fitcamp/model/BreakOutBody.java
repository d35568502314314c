/*
 * Request body carrying a start date, end date, reason and type, all as Strings. Each setter
 * returns this, so a body can be built in one chained expression.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.OutBody;

public class BreakOutBody extends OutBody
{
    private String stTime;
    private String edTime;
    private String reason;
    private String type;

    public String getType()
    {
        return type;
    }

    public BreakOutBody setType( String type )
    {
        this.type = type;
        return this;
    }

    public String getReason()
    {
        return reason;
    }

    public BreakOutBody setReason( String reason )
    {
        this.reason = reason;
        return this;
    }

    /**
     * stTime and edTime are sent as start_date and end_date; type and reason have no annotation
     * and keep their property names as keys.
     */
    @JSONField(name = "start_date" )
    public String getStTime()
    {
        return stTime;
    }

    @JSONField(name = "start_date" )
    public BreakOutBody setStTime( String stTime )
    {
        this.stTime = stTime;
        return this;
    }

    @JSONField(name = "end_date" )
    public String getEdTime()
    {
        return edTime;
    }

    @JSONField(name = "end_date" )
    public BreakOutBody setEdTime( String edTime )
    {
        this.edTime = edTime;
        return this;
    }
}
