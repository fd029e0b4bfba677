package com.prisavo.server;

/** Intercity bus-ticket area. */
class TicketApi {

    private final State state;

    TicketApi(Server server) {
        state = server.state;
    }
}
