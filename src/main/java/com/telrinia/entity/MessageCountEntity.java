/*
 * Holds a single integer count in a public field whose name is capitalized.
 */
package com.telrinia.entity;

public class MessageCountEntity {
    public int MessageCount;
}
