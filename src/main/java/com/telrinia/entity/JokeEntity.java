/*
 * Plain data holder for one joke post with author, category, content, image links and counters for
 * votes, comments and reports.
 */
package com.telrinia.entity;

public class JokeEntity {
    /**
     * id and imageGifUrl default to the empty string; the other String fields start as null.
     */
    public String id = "";
    // 用户编号
    public String userId;
    public String nickName;
    public String headUrl;
    public int itemType;
    //是否匿名
    public int anonymity;
    public String categoryId;
    public String categoryName;
    // 内容
    public String content;
    public String imageUrl;
    public String imageGifUrl = "";
    public int label;
    public int state;
    public int goodNum;
    public int wrongNum;
    public int commentNum;
    //举报次数
    public int reportNum;
    public int jokeType;
    public String createDate;
    public boolean alreadyGood;
    public boolean alreadyWrong;
}
