package com.prisavo.server;

/** Mall area: goods, orders, addresses. */
class MallApi {

    private final State state;

    MallApi(Server server) {
        state = server.state;
    }
}
