package com.pelletia.inforsib.impl;

import com.pelletia.inforsib.console.EndpointInfo;
import com.pelletia.inforsib.console.JbiSA;
import com.pelletia.inforsib.console.JbiSAUnit;
import com.pelletia.inforsib.service.MBServerConnection;
import com.pelletia.inforsib.service.MBServerConnectionFactory;
import com.pelletia.inforsib.stub.BusStub;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.junit.After;
import org.junit.Before;

/** Starts the stand-in bus with stubs/bus.xml on a free port for each test and connects to it. */
public abstract class BusStubTestBase {
	protected int port;
	protected BusStub bus;
	protected SIBConfigServiceImpl service;
	/** A connection of the test's own, to read endpoint XML as the bus holds it. */
	protected MBServerConnection jmx;

	@Before
	public void startBus() throws Exception {
		port = freePort();
		bus = BusStub.start("stubs/bus.xml", port, "inforsib");
		service = new SIBConfigServiceImpl("localhost:" + port);
		jmx = MBServerConnectionFactory.instance().create(url(port), "admin", "infor");
	}

	@After
	public void stopBus() throws Exception {
		jmx.close();
		service.close();
		bus.stop();
	}

	protected static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	protected static String url(int port) {
		return "service:jmx:rmi:///jndi/rmi://localhost:" + port + "/inforsib";
	}

	protected JbiSA assembly(String name) throws Exception {
		for (JbiSA sa : service.loadJbiSA())
			if (sa.getName().equals(name))
				return sa;
		throw new AssertionError("no assembly " + name);
	}

	/** The endpoints of the assembly's unit whose name contains unitPart. */
	protected List<EndpointInfo> endpoints(String saName, String unitPart) throws Exception {
		for (JbiSAUnit unit : service.loadSAUnit(assembly(saName)))
			if (unit.getName().contains(unitPart))
				return service.loadEndPointsByUnit(unit);
		throw new AssertionError("no unit " + unitPart);
	}

	protected List<String> names(List<EndpointInfo> endpoints) {
		List<String> names = new ArrayList<String>();
		for (EndpointInfo ep : endpoints)
			names.add(ep.getName());
		return names;
	}

	/** An attribute of the endpoint's xbean configuration as the bus holds it. */
	protected String xbean(EndpointInfo ep, String attribute) throws Exception {
		String xml = (String) jmx.invoke(ep.getObjectName(), "getEndpointInfoFromXbean", new Object[0], new String[0]);
		return DocumentHelper.parseText(xml).getRootElement().attributeValue(attribute);
	}
}
