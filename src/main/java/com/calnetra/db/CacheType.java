package com.calnetra.db;

/**
 * 本地缓存的类型
 */
public class CacheType {

    /**
     * 热门推荐笑话缓存
     */
    public final static int TYPE_JOKE_NEAR = 1;

    /**
     * 分类文字笑话缓存类型
     */
    public final static int TYPE_JOKE_TXT = 2;

    /**
     * 分类图片笑话缓存笑话缓存类型
     */
    public final static int TYPE_JOKE_IMG = 3;

    /**
     * 随机笑话
     */
    public final static int TYPE_JOKE_RANDOM = 4;

}
