/*
 * Base for the typed reply bodies: it carries only the head's description.
 */
package com.ixdevik.fitcamp.model.base;

/**
 * 响应体基类: 一个响应的 body; description 取自响应头
 */
public class InBody
{
    private String description;

    public String getDescription()
    {
        return description;
    }

    public void setDescription( String description )
    {
        this.description = description;
    }
}
