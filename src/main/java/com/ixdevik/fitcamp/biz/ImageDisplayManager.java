package com.ixdevik.fitcamp.biz;

import java.util.List;

/**
 * 图片显示管理器
 */
public class ImageDisplayManager {
    // 所有图片的URL列表
    public static List<String> imageUrls;

    // 对应的评论列表
    public static List<String> imgComments;

    // 当前显示的图片索引
    public static int currentIndex;
}
