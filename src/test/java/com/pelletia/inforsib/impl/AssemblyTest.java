/*
 * Tests how the service lists assemblies, reads their units and endpoints, and drives their
 * lifecycle, against the bus server that BusStubTestBase starts for each test. Every test starts a
 * new server that reads stubs/bus.xml again, so a state change made in one test never reaches the
 * next.
 */
package com.pelletia.inforsib.impl;

import static org.junit.Assert.assertEquals;

import com.pelletia.inforsib.console.EndpointInfo;
import com.pelletia.inforsib.console.JbiSA;
import com.pelletia.inforsib.console.JbiSAUnit;

import java.util.Arrays;
import java.util.List;

import javax.xml.namespace.QName;

import org.junit.Test;

public class AssemblyTest extends BusStubTestBase {

	@Test
	public void listsTheAssembliesSortedByNameWithDescriptionAndState() throws Exception {
		// searchAllJbiSA gives names only, in name order; the next line relies on loadJbiSA
		// keeping the same order, so index 1 is upSOCreceiver.
		assertEquals(Arrays.asList("downSOCsender", "upSOCreceiver"), service.searchAllJbiSA());
		JbiSA up = service.loadJbiSA().get(1);
		assertEquals("Receives SOC messages", up.getDescription());
		assertEquals("Started", up.getState());
	}

	@Test
	public void readsTheUnitsAndEndpointsOfAnAssembly() throws Exception {
		List<JbiSAUnit> units = service.loadSAUnit(assembly("upSOCreceiver"));
		assertEquals(2, units.size());
		assertEquals("upSOCreceiver-inforsib_mq", units.get(0).getName());
		assertEquals("inforsib_mq", units.get(0).getSubComponent());
		assertEquals("upSOCreceiver", units.get(0).getSaname());

		EndpointInfo sender = service.loadEndPointsByUnit(units.get(0)).get(0);
		String serviceName = "{http://pelletia.com/inforsib/mq}upSOCreceiver_MQSenderService";
		assertEquals("upSOCreceiver_MQSender", sender.getName());
		assertEquals(serviceName, sender.getServiceName());
		// The key is the service name in {namespace}local form with a further name appended
		// directly, with no separator.
		assertEquals(serviceName + "upSOCreceiver_MQSenderProvider", sender.getKey());
		assertEquals("provider", sender.getRole());
		// An endpoint without a WSDL reads as an empty string, not null.
		assertEquals("", sender.getWSDL());
		assertEquals("inforsib_mq", sender.getComponentName());
		assertEquals("upSOCreceiver-inforsib_mq", sender.getSuName());
		assertEquals("in-only", sender.getMep());

		EndpointInfo process = endpoints("downSOCsender", "inforsib_flow").get(0);
		assertEquals("consumer", process.getRole());
		assertEquals("socFlow.wsdl", process.getWSDL());
		assertEquals("downSOCsender_MQSender", process.getTargetEndpointName());
		// The target interface is parsed into a QName from its {namespace}local text, so it is
		// compared with a QName rather than a string.
		assertEquals(new QName("http://pelletia.com/inforsib/mq", "Sender"), process.getTargetInterfaces());
	}

	@Test
	public void startStopAndShutdownChangeTheAssemblyState() throws Exception {
		JbiSA up = assembly("upSOCreceiver");
		// Each call changes the state on the bus, and assembly() reloads the list each time, so
		// the checks see the new state rather than the stale one held in up.
		service.stopServiceAssembly(up);
		assertEquals("Stopped", assembly("upSOCreceiver").getState());
		service.startServiceAssembly(up);
		assertEquals("Started", assembly("upSOCreceiver").getState());
		service.shutdownServiceAssembly(up);
		assertEquals("Shutdown", assembly("upSOCreceiver").getState());
		// Redeploy takes the assembly name, not a JbiSA, and the bus accepts it only for a
		// shut-down assembly, which the call just before provides; the bus's message is passed
		// back.
		assertEquals("Service assembly upSOCreceiver redeployed", service.reDeployServiceAssembly("upSOCreceiver"));
		assertEquals("Started", assembly("upSOCreceiver").getState());
	}

	@Test
	public void reinstallShutsDownThenRedeploys() throws Exception {
		// The bus redeploys only a shut-down assembly, and downSOCsender starts out stopped.
		service.reinstallServiceAssembly(assembly("downSOCsender"));
		// After the reinstall the assembly is Started, not Shutdown, which is why the redeploy
		// below is refused.
		assertEquals("Started", assembly("downSOCsender").getState());
		// A refused redeploy answers "".
		assertEquals("", service.reDeployServiceAssembly("downSOCsender"));
	}
}
