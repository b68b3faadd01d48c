/*
 * Plain data holder for one image, with a static and a GIF link.
 */
package com.telrinia.entity;

public class ImageEntity {
    public String id;
    public String imageUrl;
    public String imageGifUrl;
}
