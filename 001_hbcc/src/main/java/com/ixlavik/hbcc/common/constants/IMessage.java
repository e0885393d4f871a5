package com.ixlavik.hbcc.common.constants;

/**
 * 消息类型的标记接口
 */
public interface IMessage {
}
