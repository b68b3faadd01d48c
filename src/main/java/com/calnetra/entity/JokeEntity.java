package com.calnetra.entity;

/**
 * 笑话Entity
 */
public class JokeEntity {

    /**
     * 笑话id
     */
    public String id= "";

    /**
     * 用户id
     */
    public String userId;

    /**
     * 用户昵称
     */
    public String nickName;

    /**
     * 类型id
     */
    public String categoryId;

    /**
     * 类型名字
     */
    public String categoryName;

    /**
     * 笑话类型
     */
    public int jokeType;

    /**
     * 内容
     */
    public String content;

    /**
     * 图片链接
     */
    public String imageUrl;

     /**
     * 图片动态链接
     */
    public String imageGifUrl = "";

    /**
     * 创建时间
     */
    public String createDate;

    /**
     * 状态
     */
    public int state;

    /**
     * 好评数量
     */
    public int goodNum;

    /**
     * 差评数量
     */
    public int wrongNum;

    /**
     * 举报数量
     */
    public int reportNum;

    /**
     * 评论数
     */
    public int commentNum;

    /**
     * 是否已经赞
     */
    public boolean alreadyGood;

    /**
     * 是否已经差评
     */
    public boolean alreadyWrong;

    /**
     * 图标地址
     */
    public String headUrl;

    /**
     * 标签
     */
    public int label;

    /**
     * 是否匿名
     */
    public int anonymity;

    /**
     * 列表项类型
     */
    public int itemType;

}
