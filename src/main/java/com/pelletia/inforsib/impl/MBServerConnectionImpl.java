/*
 * Wraps one remote JMX connection. It keeps the connector and the server connection taken from it,
 * and forwards every attribute, invoke and query call to JMXUtils with that server connection. The
 * constructor stores the URL and credentials and connects at once, and reconnect reuses them to
 * close and reopen both handles.
 */
package com.pelletia.inforsib.impl;

import com.pelletia.inforsib.service.MBServerConnection;
import com.pelletia.inforsib.util.JMXUtils;

import java.io.IOException;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.remote.JMXConnector;

/**
 * 实现 MBServer 连接
 */
public class MBServerConnectionImpl implements MBServerConnection
{
  /**
   * reconnect and close set and clear this together with m_mbscon.
   */
  protected JMXConnector m_jmxcon = null;
  protected MBeanServerConnection m_mbscon = null;

  protected String m_url = null;
  protected String m_user = null;
  protected String m_password = null;

  public MBServerConnectionImpl(String url, String user, String password)
    throws IOException
  {
    this.m_url = url;
    this.m_user = user;
    this.m_password = password;

    // A failed connection comes out of the constructor as an IOException.
    reconnect();
  }

  public void reconnect()
    throws IOException
  {
    close();

    // The server connection is obtained from the connector, so the connector must be opened first.
    this.m_jmxcon = JMXUtils.connectJMXConnector(this.m_url, this.m_user, this.m_password);
    this.m_mbscon = JMXUtils.connectMBeanServer(this.m_jmxcon);
  }

  public void close() throws IOException {
    if (this.m_jmxcon != null) {
      JMXUtils.close(this.m_jmxcon);
    }
    // Both handles are cleared even when the connector was already null, so isConnected returns
    // false after close.
    this.m_jmxcon = null;
    this.m_mbscon = null;
  }

  public boolean isConnected() {
    // Checks only that both handles are non-null; it does not contact the remote side.
    return (this.m_jmxcon != null) && (this.m_mbscon != null);
  }

  public boolean getAttr2Boolean(ObjectName objname, String attribute) throws Exception {
    return JMXUtils.getAttr2Boolean(this.m_mbscon, objname, attribute);
  }

  public String getAttr2String(ObjectName objname, String attribute) throws Exception
  {
    return JMXUtils.getAttr2String(this.m_mbscon, objname, attribute);
  }

  public Object getAttribute( ObjectName objname, String attribute )
   throws Exception
  {
    return JMXUtils.getAttribute( this.m_mbscon, objname, attribute );
  }

  public ObjectName instanceOfObjectName(String name)
    throws Exception
  {
    return JMXUtils.instanceOfObjectName(name);
  }

  /**
   * Like every forwarding method here, this passes the current m_mbscon, so it needs a successful
   * connect with no later close.
   */
  public Object invoke(ObjectName objname, String opname, Object[] params, String[] signature)
    throws Exception
  {
    return JMXUtils.invoke(this.m_mbscon, objname, opname, params, signature);
  }

  public boolean invoke2Boolean(ObjectName objname, String opname, Object[] params, String[] signature)
    throws Exception
  {
    return JMXUtils.invoke2Boolean(this.m_mbscon, objname, opname, params, signature);
  }

  public String invoke2String(ObjectName objname, String opname, Object[] params, String[] signature)
    throws Exception
  {
    return JMXUtils.invoke2String(this.m_mbscon, objname, opname, params, signature);
  }

  public String[] invoke2ArrString(ObjectName objname, String opname, Object[] params, String[] signature)
    throws Exception
  {
    return JMXUtils.invoke2ArrString(this.m_mbscon, objname, opname, params, signature);
  }

  public void setAttribute(ObjectName objname, Attribute attribute)
    throws Exception
  {
    JMXUtils.setAttribute(this.m_mbscon, objname, attribute);
  }

  public ObjectName[] queryNames(ObjectName name, QueryExp query) throws Exception
  {
    return JMXUtils.queryNames(this.m_mbscon, name, query);
  }

}
