package com.prisavo.server;

/** Highway area: vehicles, auto-pay, toll orders. */
class HighwayApi {

    private final State state;

    HighwayApi(Server server) {
        state = server.state;
    }
}
