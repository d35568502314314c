package com.ixdevik.fitcamp.http;

import java.io.InputStream;

/**
 * desc: 解析数据source to data
 */
public interface RespParser<T> {
    T parse(InputStream in);
}
