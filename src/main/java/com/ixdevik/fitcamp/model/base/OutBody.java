package com.ixdevik.fitcamp.model.base;

/**
 * 请求体基类: 由 fastjson 序列化后 POST 出去
 */
public class OutBody
{
}
