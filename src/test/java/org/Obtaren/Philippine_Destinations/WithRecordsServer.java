package org.Obtaren.Philippine_Destinations;

import gameserver.RecordsServer;

import org.junit.After;
import org.junit.Before;

/** Runs the records server stand-in (stubs/server) on this machine during each test. */
public abstract class WithRecordsServer {

	RecordsServer server;

	@Before
	public void startServer() throws Exception {
		server = new RecordsServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}
}
