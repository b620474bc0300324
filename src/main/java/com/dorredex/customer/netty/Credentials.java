package com.dorredex.customer.netty;

/**
 * Account and password pair with getters only and no setters.
 */
public class Credentials {

	private String account;

	private String password;

	public Credentials() {
	}

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}
}
