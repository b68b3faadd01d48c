/*
 * Empty class: declares no fields, constructors or methods.
 */
package com.telrinia.entity;

public class XiaoMiAdView {
}
