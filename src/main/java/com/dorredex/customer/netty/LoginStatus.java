package com.dorredex.customer.netty;

/**
 * Connection state kept by NettyService. It stops connect and login from starting overlapping
 * attempts.
 */
public enum LoginStatus {
	UNLOGIN, CONNECTING, LOGINING, LOGINED;
}
