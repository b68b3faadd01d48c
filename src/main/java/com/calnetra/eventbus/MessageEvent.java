package com.calnetra.eventbus;

/**
 * EventBus之消息事件
 * 
 */
public class MessageEvent {
}
