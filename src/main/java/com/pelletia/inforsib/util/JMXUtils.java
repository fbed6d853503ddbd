package com.pelletia.inforsib.util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.management.Attribute;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * util class for manage mbean
 */
public class JMXUtils {

	/**
	 * 根据jmx的URL及帐号、密码连接到接口
	 * @param jmxURL：格式为<service:jmx:protocol:sap>
	 * 				其中protocol是用于连接的协议，最常见的是rmi
	 * 				sap是特定于协议的地址。
	 * 				sap的一个标准成分是主机名和端口
	 * @param user：连接jmx使用的用户
	 * @param password：连接jmx使用的密码
	 * @return JMXConnector：连接到服务器
	 * @throws IOException：连接失败错误
	 * @see JMXConnector
	 * @see JMXConnectorFactory
	 * 
	 * @throws MalformedURLException：jmxURL不合法
	 */
	public static JMXConnector connectJMXConnector(String jmxURL, String user,
			String password) throws IOException {

		// Asserts run only with -ea. Without it, a null URL is passed on to the JMXServiceURL
		// constructor.
		assert jmxURL != null : "Must specify the JMX resource.";

		// Throws MalformedURLException, a subclass of IOException, when the string does not match
		// service:jmx:protocol:sap.
		JMXServiceURL jmxurl = new JMXServiceURL(jmxURL);
		

		// 设置连接服务器的用户名和口令
		Map<String, String[]> environment = new HashMap<String, String[]>();
		// The credentials go in as a two-element {user, password} array under the standard
		// jmx.remote.credentials key. Null user or password values are passed through unchanged.
		String[] credentials = new String[] { user, password };
		environment.put("jmx.remote.credentials", credentials);
		

		// connect both creates and opens the connector. The caller then owns it and must release
		// it through close.
		return JMXConnectorFactory.connect(jmxurl, environment);
	}

	/**
	 * 获取MBeanServerConnection接口
	 * @param jmxcon:连接的JMXConnector
	 * @return MBeanServerConnection，在不同类型的Java虚拟机中针对MBeanServer的连接器
	 * @throws IOException:连接失败错误
	 * @see MBeanServerConnection
	 */
	public static MBeanServerConnection connectMBeanServer(JMXConnector jmxcon)
			throws IOException {

		assert jmxcon != null : "The JMX connector don't null";

		// The returned connection works only while jmxcon stays open.
		return jmxcon.getMBeanServerConnection();
	}

	/**
	 * 关闭JMXConnector接口
	 * @param jmxcon：JMXConnector接口
	 * @throws IOException:失败错误
	 * @see JMXConnector
	 */
	public static void close(JMXConnector jmxcon) throws IOException {

		assert jmxcon != null : "The JMX connector don't null.";

		// Closing also ends any MBeanServerConnection obtained from this connector.
		jmxcon.close();
	}

	/**
	 * 通过mbscon调用objname的操作opname（包含参数）
	 * @param mbscon：MBeanServerConnection接口
	 * @param objname：ObjectName
	 * @param opname：在objname内具有的操作的名称
	 * @param params：调用操作中的参数值。
	 * @param signature：操作签名。此字符串数组包含 params
	 * 				参数的每个参数的名称。该数组的长度必须与params的长度相同。
	 * 				使用原语类型名称和数组类名。
	 * @return Object：返回操作的调用结果
	 * @throws Exception:失败错误
	 * @see MBeanServerConnection
	 * @see ObjectName
	 */
	public static Object invoke(MBeanServerConnection mbscon,
			ObjectName objname, String opname, Object[] params,
			String[] signature) throws Exception {

		assert mbscon != null : "The instance of MBeanServerConnection don't null.";

		Object obj = null;
		try{
			obj = mbscon.invoke(objname, opname, params, signature);
		} catch (MBeanException e) {
			// Rethrows the exception raised by the MBean itself, so callers see the real cause
			// instead of the JMX wrapper. Other JMX and I/O exceptions propagate unchanged.
			throw e.getTargetException();
		}catch (ReflectionException e) {
			throw e.getTargetException();
		} 
		
		return obj;
	}

	/**
	 * 调用并返回布尔类型
	 * @param mbscon：MBeanServerConnection接口
	 * @param objname：ObjectName
	 * @param opname：在objname内具有的操作的名称
	 * @param params：调用操作中的参数值。
	 * @param signature：操作签名。此字符串数组包含 params
	 * 				参数的每个参数的名称。该数组的长度必须与params的长度相同。
	 * 				使用原语类型名称和数组类名。
	 * @return boolean:返回操作的调用结果
	 * @throws Exception
	 * @see invoke
	 */
	public static boolean invoke2Boolean(MBeanServerConnection mbscon,
			ObjectName objname, String opname, Object[] params,
			String[] signature) throws Exception {

		assert mbscon != null : "The instance of MBeanServerConnection don't null.";

		Object obj = invoke(mbscon, objname, opname, params, signature);

		// Compares against Boolean.TRUE. A false result or any non-Boolean result gives false, and
		// a null result throws NullPointerException.
		return obj.equals(true);
	}

	/**
	 * 调用并返回字符串类型
	 * @param mbscon：MBeanServerConnection接口
	 * @param objname：ObjectName
	 * @param opname：在objname内具有的操作的名称
	 * @param params：调用操作中的参数值。
	 * @param signature：操作签名。此字符串数组包含 params
	 * 				参数的每个参数的名称。该数组的长度必须与params的长度相同。
	 * 				使用原语类型名称和数组类名。
	 * @return String:返回操作的调用结果
	 * @throws Exception
	 * @see invoke
	 */
	public static String invoke2String(MBeanServerConnection mbscon,
			ObjectName objname, String opname, Object[] params,
			String[] signature) throws Exception {

		assert mbscon != null : "The instance of MBeanServerConnection don't null.";

		Object obj = invoke(mbscon, objname, opname, params, signature);
		// A null result stays null instead of turning into the string "null".
		if(obj == null)
			return null;
		
		return obj.toString();

	}

	/**
	 * 调用并返回字符串类型数组
	 * @param mbscon：MBeanServerConnection接口
	 * @param objname：ObjectName
	 * @param opname：在objname内具有的操作的名称
	 * @param params：调用操作中的参数值。
	 * @param signature：操作签名。此字符串数组包含 params
	 * 				参数的每个参数的名称。该数组的长度必须与params的长度相同。
	 * 				使用原语类型名称和数组类名。
	 * @return String[]:返回操作的调用结果
	 * @throws Exception
	 * @see invoke
	 */
	public static String[] invoke2ArrString(MBeanServerConnection mbscon,
			ObjectName objname, String opname, Object[] params,
			String[] signature) throws Exception {

		assert mbscon != null : "The instance of MBeanServerConnection don't null.";

		// The cast throws ClassCastException unless the operation returns a String[]. A null
		// result is returned as it is.
		String[] arrString = (String[]) invoke(mbscon, objname, opname, params,
				signature);

		return arrString;
	}

	/**
	 * 调用attribute
	 * @param mbscon：MBeanServerConnection接口
	 * @param objname：ObjectName
	 * @param attribute：属性值
	 * @return Object:返回属性的调用结果
	 * @throws Exception：调用失败错误
	 * @see MBeanServerConnection#getAttribute
	 */
	public static Object getAttribute(MBeanServerConnection mbscon,
			ObjectName objname, String attribute) throws Exception {

		assert mbscon != null : "The instance of MBeanServerConnection don't null.";

		Object value = null;
		try {
			value = mbscon.getAttribute(objname, attribute);
		} catch (MBeanException e) {
			throw e.getTargetException();
		} catch (ReflectionException e) {
			throw e.getTargetException();
		} catch (RuntimeOperationsException e) {
			throw e.getTargetException();
		}

		return value;
	}

	/**
	 * 调用attribute并返回boolean类型
	 * @param mbscon：MBeanServerConnection接口
	 * @param objname：ObjectName
	 * @param attribute：属性值
	 * @return boolean:返回属性的调用结果
	 * @throws Exception
	 * @see getAttribute
	 */
	public static boolean getAttr2Boolean(MBeanServerConnection mbscon,
			ObjectName objname, String attribute) throws Exception {

		assert mbscon != null : "The instance of MBeanServerConnection don't null.";

		Object obj = getAttribute(mbscon, objname, attribute);
		// Same rule as invoke2Boolean: only Boolean.TRUE gives true, and a null value throws
		// NullPointerException.
		return obj.equals(true);
	}

	/**
	 * 调用attribute并以String类型返回
	 * @param mbscon：MBeanServerConnection接口
	 * @param objname：ObjectName
	 * @param attribute：属性值
	 * @return String:返回属性的调用结果
	 * @throws Exception
	 * @see getAttribute
	 */
	public static String getAttr2String(MBeanServerConnection mbscon,
			ObjectName objname, String attribute) throws Exception {

		assert mbscon != null : "The instance of MBeanServerConnection don't null.";

		Object obj = getAttribute(mbscon, objname, attribute);
		// A null attribute value stays null instead of turning into the string "null".
		if(obj == null)
			return null;

		return obj.toString();
	}

	/**
	 * 设置属性
	 * @param mbscon：MBeanServerConnection接口
	 * @param objname：ObjectName
	 * @param attribute：属性值
	 * @throws Exception
	 * @see getAttribute
	 */
	public static void setAttribute(MBeanServerConnection mbscon,
			ObjectName objname, Attribute attribute) throws Exception {

		assert mbscon != null : "The instance of MBeanServerConnection don't null.";

		try {
			// Unwraps the same three wrapper exceptions as getAttribute, so setter failures
			// surface with their original cause.
			mbscon.setAttribute(objname, attribute);
		} catch (MBeanException e) {
			throw e.getTargetException();
		} catch (ReflectionException e) {
			throw e.getTargetException();
		} catch (RuntimeOperationsException e) {
			throw e.getTargetException();
		}
	}

	/**
	 * 由包含objectName的String返回ObjectName
	 * @param name：object name
	 * @return ObjectName。必须格式为domain:key=value
	 * @throws MalformedObjectNameException：格式错误
	 * @throws NullPointerException:name为null
	 * @see ObjectName
	 */
	public static ObjectName instanceOfObjectName(String name)
			throws MalformedObjectNameException, NullPointerException {

		// This check runs only when assertions are enabled. Otherwise a null name reaches the
		// ObjectName constructor, which throws the declared NullPointerException.
		assert name != null && !"".equals(name) : "The object name don't null.";

		return new ObjectName(name);
	}

	/**
	 * 通过mbscon返回objname相关的所有实例数组
	 * @param mbscon：MBeanServerConnection接口
	 * @param name：objname
	 * @param query：query
	 * @return ObjectName[]
	 * @throws IOException:连接失败
	 * @see MBeanServerConnection
	 */
	public static ObjectName[] queryNames(MBeanServerConnection mbscon,
			ObjectName name, QueryExp query) throws IOException {

		// No assertion guards mbscon here; a null connection fails with NullPointerException on
		// the call below.
		// A null name together with a null query matches every registered MBean.
		Set<ObjectName> names = mbscon.queryNames(name, query);

		// The set is copied into an array, so an empty match gives a zero-length array.
		return names.toArray(new ObjectName[0]);
	}
}
