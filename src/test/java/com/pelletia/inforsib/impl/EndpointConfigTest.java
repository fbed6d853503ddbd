/*
 * Tests reading and editing an endpoint's xbean configuration through SIBConfigServiceImpl. The
 * results are read back over the test's own connection, as raw XML from the bus, so a write can be
 * seen as the bus actually holds it.
 */
package com.pelletia.inforsib.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pelletia.inforsib.console.EndpointInfo;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class EndpointConfigTest extends BusStubTestBase {

	@Test
	public void showsOnlyTheListedAttributesTheEndpointHas() throws Exception {
		Map<String, String> mq = new HashMap<String, String>();
		mq.put("jndiDestinationName", "SOC.OUT");
		mq.put("connectorKey", "socmq");
		// Only the listed attributes that the endpoint actually has are returned: two for the MQ
		// sender, one for the file sink, none for the flow endpoint.
		assertEquals(mq, service.getXbeanInfoFromXbean(endpoints("upSOCreceiver", "inforsib_mq").get(0).getObjectName()));
		assertEquals(Collections.singletonMap("fileDirectory", "/data/soc/in"),
				service.getXbeanInfoFromXbean(endpoints("upSOCreceiver", "inforsib_filesink").get(0).getObjectName()));
		assertTrue(service.getXbeanInfoFromXbean(endpoints("downSOCsender", "inforsib_flow").get(0).getObjectName()).isEmpty());
	}

	@Test
	public void modifyEditsEachEndpointsOwnConfiguration() throws Exception {
		List<EndpointInfo> senders = endpoints("upSOCreceiver", "inforsib_mq");
		// Sender 0 is read first so the test can show that modifying sender 1 next works on sender
		// 1's own XML, not on the document read last.
		service.getXbeanInfoFromXbean(senders.get(0).getObjectName());
		// Each map changes only the attributes it names; the rest stay as they were, as the socmq
		// and SOC.OUT checks below show.
		service.modifyXMLDocument(Collections.singletonMap("jndiDestinationName", "B.QUEUE"), senders.get(1).getObjectName());
		service.modifyXMLDocument(Collections.singletonMap("connectorKey", "akey"), senders.get(0).getObjectName());

		assertEquals("upSOCreceiver_MQSender_1", xbean(senders.get(1), "endpoint"));
		assertEquals("B.QUEUE", xbean(senders.get(1), "jndiDestinationName"));
		assertEquals("socmq", xbean(senders.get(1), "connectorKey"));
		assertEquals("upSOCreceiver_MQSender", xbean(senders.get(0), "endpoint"));
		assertEquals("SOC.OUT", xbean(senders.get(0), "jndiDestinationName"));
		assertEquals("akey", xbean(senders.get(0), "connectorKey"));

		// Deleting the endpoint also unregisters its MBean on the bus, so modify can no longer
		// fetch its XML and must fail with an IOException.
		jmx.invoke(senders.get(1).getObjectName(), "deleteEndpointInfoFromXbean", new Object[0], new String[0]);
		assertThrows(IOException.class, () -> service.modifyXMLDocument(null, senders.get(1).getObjectName()));
	}
}
