/*
 * Every method receives the socket, so one listener can serve several connections and tell them
 * apart.
 */
package com.calmebex.moumou.core.socket;

/**
 * Told of a socket's connection state and of the data it reads.
 */
public interface SocketListener {
    void onConnecting(NioSocket socket);

    void onConnected(NioSocket socket);

    void onConnectFailed(NioSocket socket);

    void onClosed(NioSocket socket);

    void onClosedByRemote(NioSocket socket);

    void onData(NioSocket socket, Object data);
}
