/*
 * Stand-in for the service integration bus's JMX server; it is not the bus. It serves, from a
 * layout read from an XML data file (stubs/bus.xml), the MBeans that the library queries and
 * calls, and keeps their state in memory: lifecycle operations change an assembly's
 * currentState, and the xbean operations replace, add and delete endpoints.
 */
package com.pelletia.inforsib.stub;

import java.io.File;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.DynamicMBean;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.remote.JMXAuthenticator;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.security.auth.Subject;
import javax.xml.namespace.QName;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class BusStub {
	private final MBeanServer server = MBeanServerFactory.newMBeanServer();
	private final Map<Element, ObjectName> names = new IdentityHashMap<Element, ObjectName>();
	private final String container;
	private Registry registry;
	private JMXConnectorServer connector;

	/** Arguments: the data file, then optionally the port (1099) and the ContainerName (inforsib). */
	public static void main(String[] args) throws Exception {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 1099;
		start(args[0], port, args.length > 2 ? args[2] : "inforsib");
		System.out.println("Bus stand-in ready at service:jmx:rmi:///jndi/rmi://localhost:" + port + "/inforsib");
		Thread.currentThread().join();
	}

	public static BusStub start(String dataFile, int port, String container) throws Exception {
		System.setProperty("java.rmi.server.hostname", "localhost");
		BusStub stub = new BusStub(new SAXReader().read(new File(dataFile)).getRootElement(), container);
		stub.registry = LocateRegistry.createRegistry(port);
		Map<String, Object> env = new HashMap<String, Object>();
		env.put(JMXConnectorServer.AUTHENTICATOR, (JMXAuthenticator) credentials -> {
			if (!(credentials instanceof String[]) || !Arrays.equals((String[]) credentials, new String[] { "admin", "infor" }))
				throw new SecurityException("Bad user or password");
			return new Subject();
		});
		stub.connector = JMXConnectorServerFactory.newJMXConnectorServer(
				new JMXServiceURL("service:jmx:rmi:///jndi/rmi://localhost:" + port + "/inforsib"), env, stub.server);
		stub.connector.start();
		return stub;
	}

	public void stop() throws Exception {
		connector.stop();
		UnicastRemoteObject.unexportObject(registry, true);
	}

	private BusStub(Element bus, String container) throws Exception {
		this.container = container;
		register(bus, "Type=SystemService,Name=DeploymentService");
		register(bus, "Type=SystemService,Name=AutoDeploymentAndInstallationService");
		for (Element sa : elements(bus, "assembly")) {
			register(sa, "Type=ServiceAssembly,Name=" + sa.attributeValue("name"));
			for (Element su : elements(sa, "unit")) {
				register(su, "Type=ServiceUnit,SA=" + sa.attributeValue("name") + ",Name=" + su.attributeValue("name"));
				for (Element ep : elements(su, "endpoint"))
					registerEndpoint(ep);
			}
			for (Element monitor : elements(sa, "monitor"))
				for (Element states : elements(monitor, null))
					register(states, "Type=Monitor,Name=" + monitor.attributeValue("name") + "_" + states.getName());
		}
	}

	private void register(Element element, String keys) throws Exception {
		ObjectName name = new ObjectName(objectName(keys));
		server.registerMBean(new Bean(element), name);
		names.put(element, name);
	}

	private String objectName(String keys) {
		return "com.pelletia.inforsib:ContainerName=" + container + "," + keys;
	}

	private void registerEndpoint(Element ep) throws Exception {
		register(ep, "Type=Endpoint,SA=" + ep.getParent().getParent().attributeValue("name") + ",SU="
				+ ep.getParent().attributeValue("name") + ",Name=" + ObjectName.quote(xbean(ep).attributeValue("endpoint")));
	}

	@SuppressWarnings("unchecked")
	private static List<Element> elements(Element parent, String name) {
		return new ArrayList<Element>(name == null ? parent.elements() : parent.elements(name));
	}

	/** The endpoint's xbean configuration: the one element inside its endpoint element. */
	private static Element xbean(Element ep) {
		return elements(ep, null).get(0);
	}

	private ObjectName[] namesOf(List<Element> elements) {
		ObjectName[] result = new ObjectName[elements.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = names.get(elements.get(i));
		return result;
	}

	/** One MBean per element of the layout; it answers attributes and operations from that element. */
	private class Bean implements DynamicMBean {
		private final Element e;

		Bean(Element e) {
			this.e = e;
		}

		/** The element's attribute whose name matches, case ignored; null when it has none. */
		private String value(String name) {
			for (Object a : e.attributes())
				if (((org.dom4j.Attribute) a).getName().equalsIgnoreCase(name))
					return ((org.dom4j.Attribute) a).getValue();
			return null;
		}

		public Object getAttribute(String attribute) {
			return value(attribute);
		}

		public Object invoke(String op, Object[] params, String[] signature) throws MBeanException, ReflectionException {
			try {
				return call(op, params);
			} catch (ReflectionException ex) {
				throw ex;
			} catch (Exception ex) {
				throw new MBeanException(ex);
			}
		}

		private Object call(String op, Object[] params) throws Exception {
			switch (op) {
			case "getServiceAssemblies":
				return namesOf(elements(e, "assembly"));
			case "getExternalEndpoints":
				return namesOf(e.selectNodes("assembly/unit/endpoint[@external='true']"));
			case "redeploy":
				Element sa = (Element) e.selectSingleNode("assembly[@name='" + params[0] + "']");
				if (sa == null || !"Shutdown".equals(sa.attributeValue("currentState")))
					throw new IllegalStateException("Service assembly " + params[0] + " is not shut down");
				sa.addAttribute("currentState", "Started");
				return "Service assembly " + params[0] + " redeployed";
			case "start":
			case "stop":
			case "shutDown":
				e.addAttribute("currentState", op.equals("start") ? "Started" : op.equals("stop") ? "Stopped" : "Shutdown");
				return null;
			case "getServiceUnits":
				return namesOf(elements(e, "unit"));
			case "getETLMonitors":
				List<Element> monitors = elements(e, "monitor");
				String[][] rows = new String[monitors.size()][];
				for (int i = 0; i < rows.length; i++) {
					String monitor = monitors.get(i).attributeValue("name");
					rows[i] = new String[] { monitor, objectName("Type=Monitor,Name=" + monitor + "_") };
				}
				return rows;
			case "getStates":
				HashMap<String, Object> states = new HashMap<String, Object>();
				for (Object a : e.attributes())
					states.put(((org.dom4j.Attribute) a).getName(), ((org.dom4j.Attribute) a).getValue());
				return states;
			case "getEndpoints":
				return namesOf(elements(e, "endpoint"));
			case "getEndpointName":
				return xbean(e).attributeValue("endpoint");
			case "getName":
				org.dom4j.QName service = xbean(e).getQName(xbean(e).attributeValue("service"));
				return new QName(service.getNamespaceURI(), service.getName()) + xbean(e).attributeValue("endpoint");
			case "getComponentName":
				return e.getParent().attributeValue("componentName");
			case "getSUName":
				return e.getParent().attributeValue("name");
			case "getSAName":
				return e.getParent().getParent().attributeValue("name");
			case "getAllRelatedEndpoints":
				List<Element> related = e.getParent().getParent().selectNodes("unit/endpoint");
				related.remove(e);
				return namesOf(related);
			case "getTargetInterfaces":
				return value("targetInterfaces") == null ? null : QName.valueOf(value("targetInterfaces"));
			case "getEndpointInfoFromXbean":
				return xbean(e).asXML();
			case "saveEndpointInfoToXbean":
				e.remove(xbean(e));
				e.add(DocumentHelper.parseText((String) params[0]).getRootElement().createCopy());
				return null;
			case "addEndpointInfoToXbean":
				Element added = e.createCopy();
				added.remove(xbean(added));
				added.add(DocumentHelper.parseText((String) params[0]).getRootElement().createCopy());
				e.getParent().add(added);
				registerEndpoint(added);
				return null;
			case "deleteEndpointInfoFromXbean":
				e.detach();
				server.unregisterMBean(names.remove(e));
				return null;
			default:
				// Plain getters and flags, such as getMep or isExternal, read the attribute they name.
				if (op.startsWith("is"))
					return Boolean.valueOf(value(op.substring(2)));
				if (op.startsWith("get"))
					return value(op.substring(3));
				throw new ReflectionException(new NoSuchMethodException(op), op);
			}
		}

		public MBeanInfo getMBeanInfo() {
			return new MBeanInfo(getClass().getName(), "bus stand-in", null, null, null, null);
		}

		/**
		 * getAttributes answers an empty list for any names, whereas the DynamicMBean contract has
		 * it return the values of the named attributes that can be read, so a bulk read through
		 * JMX gets nothing here even though getAttribute reads the same attributes one at a time.
		 */
		public AttributeList getAttributes(String[] attributes) {
			return new AttributeList();
		}

		public void setAttribute(Attribute attribute) {
			throw new UnsupportedOperationException("Attributes are read-only");
		}

		public AttributeList setAttributes(AttributeList attributes) {
			return new AttributeList();
		}
	}
}
