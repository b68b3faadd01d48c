/*
 * Plain data holder that pairs a comment's id and text with the fields of a joke post, including
 * author, images, anonymity flag, vote counts and report count.
 */
package com.telrinia.entity;

public class MyCommentEntity {
    public int anonymity;
    public String commentId;
    public String commentContent;
    public String id;
    public String nickName;
    public String headUrl;
    public int label;
    public String content;
    public int reportNum;
    public String createDate;
    public String userId;
    public String imageUrl;
    public String imageGifUrl;
    public int wrongNum;
    public int goodNum;
    public int commentNum;
    public int jokeType;
    public boolean alreadyGood;
    public boolean alreadyWrong;
}
