/*
 * Declares an empty class with no fields or methods.
 */
package com.calnetra.entity;

public class XiaoMiAdView {
}
