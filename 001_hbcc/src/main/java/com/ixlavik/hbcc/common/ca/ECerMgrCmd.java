/*
 * Three command constants, Cancel, Pause and Resume, carrying no further data.
 */
package com.ixlavik.hbcc.common.ca;

public enum ECerMgrCmd {
	Cancel,Pause,Resume
}
