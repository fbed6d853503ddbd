/*
 * Wraps a javax.management.MBeanServerConnection behind a small API: connection lifecycle
 * (reconnect, close, isConnected), raw invoke and attribute access, and typed variants that return
 * the result as boolean, String or String[]. Instances come from MBServerConnectionFactory.create.
 */
package com.pelletia.inforsib.service;

import javax.management.Attribute;
import javax.management.ObjectName;
import javax.management.QueryExp;

/**
 * 对javax.management.MBeanServerConnection的封装
 */
public interface MBServerConnection
{
	public void reconnect() throws Exception;
	public void close() throws Exception;
	public boolean isConnected();
	public Object invoke(ObjectName name,String operationName,Object[] params,String[] signature) throws Exception;
	/**
	 * The typed variants take the same arguments as invoke and differ only in the type of the
	 * returned result.
	 */
	public boolean invoke2Boolean(ObjectName name,String operationName,Object[] params,String[] signature) throws Exception;
	public String invoke2String(ObjectName name,String operationName,Object[] params,String[] signature) throws Exception;
	public String[] invoke2ArrString(ObjectName name,String operationName,Object[] params,String[] signature) throws Exception;
	public Object getAttribute(ObjectName name,String attribute) throws Exception;
	public boolean getAttr2Boolean(ObjectName name,String attribute) throws Exception;
	public String getAttr2String(ObjectName name,String attribute) throws Exception;
	public void setAttribute(ObjectName name,Attribute attribute) throws Exception;
	public ObjectName instanceOfObjectName(String name) throws Exception;
	/**
	 * Returns the matches as an array rather than a Set; the arguments mirror
	 * MBeanServerConnection.queryNames.
	 */
	public ObjectName[] queryNames(ObjectName name,QueryExp query) throws Exception;
}
