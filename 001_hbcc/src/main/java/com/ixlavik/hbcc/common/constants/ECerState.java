/*
 * Four certificate states with no fields; their ordinals follow declaration order.
 */
package com.ixlavik.hbcc.common.constants;

/**
 * 证书状态
 *
 */
public enum ECerState {
    inUse, cancelled, init, generated
}
