package com.prisavo.prisavo;

import com.prisavo.prisavo.api.ApiClient;
import com.prisavo.server.Server;

/** Starts the backend replacement in-process on a free loopback port, freshly seeded, and points the app at it. */
public final class TestServer {

    private static Server current;

    private TestServer() {
    }

    public static synchronized Server start() throws Exception {
        if (current != null) {
            current.stop();
        }
        current = Server.start(0);
        ApiClient.setBaseUrl(current.url());
        return current;
    }
}
