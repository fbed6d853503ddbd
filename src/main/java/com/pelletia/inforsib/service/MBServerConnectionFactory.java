/*
 * Hands out MBServerConnectionImpl instances for a URL, user name and password; instance() and
 * create() each build a new object on every call, so nothing is cached or shared.
 */
package com.pelletia.inforsib.service;

import com.pelletia.inforsib.impl.MBServerConnectionImpl;

import java.util.HashMap;

public class MBServerConnectionFactory
{
	HashMap<String,MBServerConnection> connections = null;

	private MBServerConnectionFactory()
	{
	}

	public static MBServerConnectionFactory instance()
	{
		return new MBServerConnectionFactory();
	}

	public MBServerConnection create(String url, String username, String password) throws Exception
	{
		return new MBServerConnectionImpl(url, username, password);
	}
}
