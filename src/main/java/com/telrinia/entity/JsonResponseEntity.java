/*
 * Generic envelope: an integer status code, a message and a payload of type T.
 */
package com.telrinia.entity;

public class JsonResponseEntity<T> {
    public int statusCode;
    public String message;
    public T data;
}
