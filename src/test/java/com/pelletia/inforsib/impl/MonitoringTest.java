/*
 * Tests the monitoring calls. Processes come from the bus's external endpoints. Each process is
 * linked to its related endpoints and their health and availability flags. ETL monitor rows lead
 * to maps of current, last and history states.
 */
package com.pelletia.inforsib.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelletia.inforsib.console.EndpointInfo;
import com.pelletia.inforsib.console.MonitorEp;
import com.pelletia.inforsib.console.Processor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MonitoringTest extends BusStubTestBase {

	@Test
	public void processesAreTheExternalEndpointsWithTheirRelatedEndpoints() throws Exception {
		List<?> processes = service.getAllProcesses();
		// A single process means the layout marks a single endpoint as external.
		assertEquals(1, processes.size());
		Processor process = (Processor) processes.get(0);
		assertEquals("SOCReplyService", process.getName());
		assertEquals("downSOCsender", process.getSaName());
		assertEquals("in-out", process.getMep());

		MonitorEp[] eps = service.getProcessEPs(process);
		EndpointInfo sender = endpoints("downSOCsender", "inforsib_mq").get(0);
		// The related endpoints are the other endpoints of the same assembly, with the process's
		// own endpoint left out.
		assertEquals(1, eps.length);
		assertEquals("downSOCsender_MQSender", eps[0].getEpname());
		assertEquals(sender.getObjectName(), eps[0].getObjname());
		assertEquals(sender.getServiceName(), eps[0].getServiceName());
		assertEquals("provider", eps[0].getRole());
		assertTrue(eps[0].isIshealth());
		// A process whose object name is null gives null rather than an empty array.
		assertNull(service.getProcessEPs(new Processor("none", null, null)));

		assertTrue(service.isResourceAvailable(process.getProcessorObjectName()));
		assertFalse(service.isTargetAvailable(process.getProcessorObjectName()));
		// A null object name gives false rather than an exception.
		assertFalse(service.isResourceAvailable(null));
		assertFalse(service.isTargetAvailable(null));
	}

	@Test
	public void monitorInfoHoldsTheCurrentLastAndHistoryStates() throws Exception {
		String[][] rows = service.eplist4monitorinfo(assembly("upSOCreceiver").getObjName());
		// The second column ends in an underscore because it is only a prefix; each state's
		// monitor MBean is registered under this prefix followed by a suffix for that state.
		String prefix = "com.pelletia.inforsib:ContainerName=inforsib,Type=Monitor,Name=socETL_";
		assertArrayEquals(new String[][] { { "socETL", prefix } }, rows);

		HashMap<?, ?> info = service.getMonitorInfo(rows[0][1]);
		// Each state map holds the monitor's counters as strings, read from that state's own
		// MBean.
		assertEquals("120", ((Map<?, ?>) info.get("currentmap")).get("records"));
		assertEquals("118", ((Map<?, ?>) info.get("lastmap")).get("records"));
		assertEquals("9120", ((Map<?, ?>) info.get("hismap")).get("records"));
	}
}
