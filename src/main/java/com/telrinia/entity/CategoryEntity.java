/*
 * Plain data holder for one category: name, image link, content text and date.
 */
package com.telrinia.entity;

public class CategoryEntity {
    public String id;
    public String categoryName;
    public String imgUrl;
    public String content;
    public String createDate;
}
