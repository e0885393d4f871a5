package com.ixlavik.hbcc.common.constants;

/**
 * Lower-case names. valueOf("Send") would throw; only the exact spelling resolves.
 */
public enum EQueryDirection {
    send, // 发送方相关的接口
    
    receive, // 接收方相关的接口
    
    all // 全部
}
