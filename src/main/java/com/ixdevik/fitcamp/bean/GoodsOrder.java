package com.ixdevik.fitcamp.bean;

/**
 * 订单中的一件商品: the same fields and keys as GoodsOut (title, goods_uuid, present_price,
 * number, color, image_url_list, mail_fee).
 */
public class GoodsOrder extends GoodsOut {
}
