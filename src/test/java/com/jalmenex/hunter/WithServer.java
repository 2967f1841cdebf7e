/*
 * Subclasses get a new StubServer before each test and have it stopped after, through Hosts.
 */
package com.jalmenex.hunter;

import org.junit.After;
import org.junit.Before;

/**
 * Runs each test against a freshly seeded stub server.
 */
public abstract class WithServer {

    @Before
    public void startServer() throws Exception {
        Hosts.startServer();
    }

    @After
    public void stopServer() {
        Hosts.stopServer();
    }
}
