/*
 * Runs SIBConfigServiceImpl.main against the bus with standard output captured, then checks both
 * what it printed and which endpoint it removed.
 */
package com.pelletia.inforsib.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

public class ProgramTest extends BusStubTestBase {

	@Test
	public void mainListsTheAssembliesAndDeletesTheEndpointItNames() throws Exception {
		// The original stream is restored in finally, so a failure inside main cannot leave the
		// output redirected for later tests.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			SIBConfigServiceImpl.main(new String[] { "localhost:" + port });
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString("UTF-8").contains("upSOCreceiver"));
		service = new SIBConfigServiceImpl("localhost:" + port);
		// Before main runs the MQ unit has two senders, so finding only upSOCreceiver_MQSender
		// shows that main deleted upSOCreceiver_MQSender_1.
		assertEquals(Arrays.asList("upSOCreceiver_MQSender"), names(endpoints("upSOCreceiver", "inforsib_mq")));
	}
}
