/*
 * Tests adding, deleting and modifying MQ-queue and file-directory connections, each described by
 * a ServerConnection request. An added endpoint is a copy of an existing one under a new numbered
 * name. Deletes and modifies select endpoints by an old value, and the assemblies they change are
 * reinstalled so that they end up Started. The results are read back from the bus's own xbean XML.
 */
package com.pelletia.inforsib.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.pelletia.inforsib.console.EndpointInfo;
import com.pelletia.inforsib.service.ServerConnection;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ServerConnectionTest extends BusStubTestBase {

	/**
	 * The typeFlag chooses the unit: mq works on the inforsib_mq unit and file on
	 * inforsib_filesink.
	 */
	private static ServerConnection connection(String jbisaName, String typeFlag) {
		ServerConnection connection = new ServerConnection();
		connection.setJbisaName(jbisaName);
		connection.setTypeFlag(typeFlag);
		return connection;
	}

	@Test
	public void eachMqAddCopiesTheTemplateUnderTheNextNumber() throws Exception {
		ServerConnection add = connection("upSOCreceiver", "mq");
		add.setNewJndiDestinationName("NEW.QUEUE");
		// The same request object is sent twice, and each add creates its own endpoint.
		service.addServerCons(add);
		add.setNewJndiDestinationName("");
		service.addServerCons(add);

		List<EndpointInfo> senders = endpoints("upSOCreceiver", "inforsib_mq");
		// The new senders get _3 and _4 while _2 stays unused, so the number is not simply the
		// first free suffix in this unit; any change to the numbering breaks this list.
		assertEquals(Arrays.asList("upSOCreceiver_MQSender", "upSOCreceiver_MQSender_1", "upSOCreceiver_MQSender_3",
				"upSOCreceiver_MQSender_4"), names(senders));
		// The service QName gets its prefix from the connection type and its local part from the
		// new endpoint name followed by Service.
		assertEquals("mq:upSOCreceiver_MQSender_3Service", xbean(senders.get(2), "service"));
		assertEquals("NEW.QUEUE", xbean(senders.get(2), "jndiDestinationName"));
		// An empty new value keeps the template's.
		assertEquals("SOC.OUT", xbean(senders.get(3), "jndiDestinationName"));
	}

	@Test
	public void aFileAddTakesTheNewDirectoryAndIsReinstalled() throws Exception {
		// The assembly is stopped first, so the final Started check shows that the add reinstalled
		// it.
		service.stopServiceAssembly(assembly("upSOCreceiver"));
		ServerConnection add = connection("upSOCreceiver", "file");
		add.setNewFileDirectory("/data/soc/new");
		service.addServerCons(add);

		EndpointInfo added = endpoints("upSOCreceiver", "inforsib_filesink").get(1);
		// The existing file sink has no suffix, so its copy becomes _1.
		assertEquals("upSOCreceiver_FileSink_1", added.getName());
		assertEquals("filesink:upSOCreceiver_FileSink_1Service", xbean(added, "service"));
		assertEquals("/data/soc/new", xbean(added, "fileDirectory"));
		assertEquals("Started", assembly("upSOCreceiver").getState());
	}

	@Test
	public void deleteRemovesOnlyTheEndpointsWithTheOldValue() throws Exception {
		ServerConnection mq = connection("upSOCreceiver", "mq");
		// Delete selects endpoints by their current queue or directory value, not by endpoint
		// name.
		mq.setOldJndiDestinationName("7777777777777777777777");
		service.delServerCons(mq);
		ServerConnection file = connection("upSOCreceiver", "file");
		file.setOldFileDirectory("/data/soc/in");
		service.delServerCons(file);

		// upSOCreceiver_MQSender does not hold the old queue value, so it survives; only
		// upSOCreceiver_MQSender_1 was removed.
		assertEquals(Arrays.asList("upSOCreceiver_MQSender"), names(endpoints("upSOCreceiver", "inforsib_mq")));
		// The only file sink held /data/soc/in, so none remains.
		assertEquals(0, endpoints("upSOCreceiver", "inforsib_filesink").size());
	}

	@Test
	public void failuresReachTheCallerAndChangeNothing() throws Exception {
		ServerConnection mq = connection("noSuchAssembly", "mq");
		mq.setOldJndiDestinationName("7777777777777777777777");
		// With an unknown assembly, add and delete both throw, and the count check below shows the
		// bus was left unchanged.
		assertThrows(Exception.class, () -> service.addServerCons(mq));
		assertThrows(RuntimeException.class, () -> service.delServerCons(mq));
		assertEquals(2, endpoints("upSOCreceiver", "inforsib_mq").size());

		ServerConnection mod = new ServerConnection();
		mod.setOldJndiDestinationName("SOC.OUT");
		mod.setNewJndiDestinationName("SOC.OUT2");
		// The service is closed first, so modify fails on the closed connection and the failure
		// reaches the caller as a RuntimeException.
		service.close();
		assertThrows(RuntimeException.class, () -> service.modServerCons(mod));
	}

	@Test
	public void modifyReinstallsOnlyTheAssembliesItChanged() throws Exception {
		service.stopServiceAssembly(assembly("upSOCreceiver"));
		ServerConnection mod = new ServerConnection();
		// No assembly name is set, so the modify is matched against every assembly's endpoints.
		mod.setOldJndiDestinationName("soc.reply");
		mod.setNewJndiDestinationName("SOC.REPLY2");
		service.modServerCons(mod);

		assertEquals("SOC.REPLY2", xbean(endpoints("downSOCsender", "inforsib_mq").get(0), "jndiDestinationName"));
		assertEquals("Started", assembly("downSOCsender").getState());
		// upSOCreceiver has no endpoint with the old queue, so it is not reinstalled and stays
		// Stopped.
		assertEquals("Stopped", assembly("upSOCreceiver").getState());
	}

	@Test
	public void modifyOfTheDirectoryAlsoRenamesTheConnectorKey() throws Exception {
		ServerConnection mod = new ServerConnection();
		// Changing the directory also changes a connectorKey that equals the old directory, while
		// the MQ sender's connectorKey socmq is left alone.
		mod.setOldDirectory("socfiles");
		mod.setNewDirectory("socfiles2");
		mod.setOldFileDirectory("/data/soc/in");
		mod.setNewFileDirectory("/data/soc/in2");
		service.modServerCons(mod);

		EndpointInfo sink = endpoints("upSOCreceiver", "inforsib_filesink").get(0);
		assertEquals("socfiles2", xbean(sink, "directory"));
		assertEquals("socfiles2", xbean(sink, "connectorKey"));
		assertEquals("/data/soc/in2", xbean(sink, "fileDirectory"));
		assertEquals("socmq", xbean(endpoints("upSOCreceiver", "inforsib_mq").get(0), "connectorKey"));
	}
}
