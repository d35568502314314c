/*
 * Models the envelope of every server reply, a head with a string result code and a description,
 * plus a body. The body stays an untyped fastjson JSONObject here. The typed reply classes extend
 * InBody, whose description is taken from the head.
 */
package com.ixdevik.fitcamp.model.base;

import com.alibaba.fastjson.JSONObject;

/**
 * 响应信封 {"head":{"code":"0","description":"..."},"body":{...}}
 */
public class BaseResp
{
    /**
     * Null until a setter or fastjson fills it. The getters never create an empty head.
     */
    private RespHead head;
    private JSONObject body;

    public RespHead getHead()
    {
        return head;
    }

    public void setHead( RespHead head )
    {
        this.head = head;
    }

    public JSONObject getBody()
    {
        return body;
    }

    public void setBody( JSONObject body )
    {
        this.body = body;
    }

    public static class RespHead
    {
        /**
         * Code and description are both kept as strings. A caller compares code with text such as
         * "0", not with a number.
         */
        private String code;
        private String description;

        public String getCode()
        {
            return code;
        }

        public void setCode( String code )
        {
            this.code = code;
        }

        public String getDescription()
        {
            return description;
        }

        public void setDescription( String description )
        {
            this.description = description;
        }
    }
}
