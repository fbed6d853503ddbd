/*
 * Tests how JMXServiceImpl and SIBConfigServiceImpl connect: blank credentials are replaced by
 * defaults, a wrong password makes the constructor fail, and the instance name selects which
 * container's MBeans are queried.
 */
package com.pelletia.inforsib.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pelletia.inforsib.stub.BusStub;

import org.junit.Test;

public class ConnectionTest extends BusStubTestBase {

	@Test
	public void emptyCredentialsFallBackToTheDefaultsAndCloseDisconnects() throws Exception {
		// Blank user, password and instance name must fall back to admin/infor and the inforsib
		// container, the only pair the bus accepts.
		JMXServiceImpl jmxService = new JMXServiceImpl(url(port), "", "", "");
		assertTrue(jmxService.isConnected());
		jmxService.close();
		assertFalse(jmxService.isConnected());
	}

	@Test
	public void wrongCredentialsMakeTheConstructorThrow() {
		assertThrows(SecurityException.class, () -> new JMXServiceImpl(url(port), "admin", "wrong", null));
		// SIBConfigServiceImpl takes its password from this system property; the finally block
		// clears it so later tests get the default again.
		System.setProperty("inforsib.password", "wrong");
		try {
			assertThrows(SecurityException.class, () -> new SIBConfigServiceImpl("localhost:" + port));
		} finally {
			System.clearProperty("inforsib.password");
		}
	}

	@Test
	public void theInstanceNameChoosesTheContainerQueried() throws Exception {
		int otherPort = freePort();
		BusStub other = BusStub.start("stubs/bus.xml", otherPort, "other");
		try {
			// The second bus registers its MBeans under ContainerName=other, so the default
			// instance name queries a container in which it finds no assemblies.
			assertTrue(new JMXServiceImpl(url(otherPort), null, null, null).loadJbiSA().isEmpty());
			assertEquals(2, new JMXServiceImpl(url(otherPort), null, null, "other").loadJbiSA().size());
		} finally {
			other.stop();
		}
	}
}
