package com.ixdevik.fitcamp.city;

/**
 * 由 assets/citys.json 解析出的省市数据 (目前代码里没有读取它的字段)
 */
public class Country {
}
