/*
 * Declares an empty interface with no methods, so implementing it adds no behavior.
 */
package com.ixlavik.hbcc.common.telematics;

public interface IConnectClient {

}
