package com.prisavo.prisavo;

import com.prisavo.prisavo.api.ApiClient;
import com.prisavo.server.OcrServer;
import com.prisavo.server.Server;

/**
 * Starts the backend replacement in-process on a free loopback port, freshly seeded, and points the app at it;
 * also the OCR replacement, once.
 */
public final class TestServer {

    private static Server current;
    private static OcrServer ocr;

    private TestServer() {
    }

    public static synchronized Server start() throws Exception {
        if (current != null) {
            current.stop();
        }
        current = Server.start(0);
        ApiClient.setBaseUrl(current.url());
        System.setProperty("prisavo.web.baseUrl", current.url());
        if (ocr == null) {
            ocr = OcrServer.start(0);
            System.setProperty("prisavo.ocr.baseUrl", ocr.url());
        }
        return current;
    }
}
