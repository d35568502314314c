package com.ixdevik.fitcamp.bean;

/**
 * 班级排行中的一项 (ChatRank.rank 的元素). 目前没有调用方读取其中的字段.
 */
public class ChatRankVO {
}
