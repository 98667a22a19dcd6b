/*
 * Contract for a chat connection whose progress and incoming data are reported through
 * SocketListener, not through return values.
 */
package com.calmebex.moumou.core.socket;

/**
 * A connection to the chat server that sends and receives raw stanzas.
 */
public interface NioSocket {
    void connect(String host, int port, String username, String password);

    void write(byte[] data);

    void close();

    void cleanup();

    boolean isConnectable();

    boolean isConnected();
}
