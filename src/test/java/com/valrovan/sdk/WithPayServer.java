/*
 * Before every test, starts a fresh PayServer and resets the SDK; after every test, stops it, so
 * no requests or orders carry over.
 */
package com.valrovan.sdk;

import org.junit.After;
import org.junit.Before;

import standin.PayServer;

/** Base of the tests that talk to the stand-in pay server: a fresh one for each test. */
public abstract class WithPayServer {

    protected PayServer server;

    @Before
    public void startServer() throws Exception {
        server = SdkTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
