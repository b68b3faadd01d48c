/*
 * Plain data holder for one comment on a joke, with the replied-to user and content, vote counts
 * and two vote flags.
 */
package com.telrinia.entity;

public class CommentEntity {
    public String id;
    public String userId;
    public String userName;
    public String headUrl;
    public String jokeId;
    public String content;
    public String toUserId;
    public String toUserName;
    public String toContent;
    public String createDate;
    public int goodNum;
    public int wrongNum;
    public boolean alreadyGood;
    public boolean alreadyWrong;
}
