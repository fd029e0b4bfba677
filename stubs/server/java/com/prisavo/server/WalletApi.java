package com.prisavo.server;

/** Wallet and payment-password area. */
class WalletApi {

    private final State state;

    WalletApi(Server server) {
        state = server.state;
    }
}
