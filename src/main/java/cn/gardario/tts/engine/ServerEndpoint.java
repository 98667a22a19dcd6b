/*
 * Holds a primary host and port plus a secondary pair, all mutable: the constructor sets all four
 * and each setter replaces one value. Only the primary pair can be read back.
 */
package cn.gardario.tts.engine;

/**
 * The speech service's address, with a secondary one to fall back on. The service can't be had
 * here, so an app key is never verified and no connection is held.
 */
public class ServerEndpoint {
    private String host;
    private int port;
    private String secondaryHost;
    private int secondaryPort;

    /**
     * No value is checked: null hosts and any int port are stored as given.
     */
    public ServerEndpoint(String host, int port, String secondaryHost, int secondaryPort) {
        this.host = host;
        this.port = port;
        this.secondaryHost = secondaryHost;
        this.secondaryPort = secondaryPort;
    }

    /** Stand-in for the service's authentication, which can't be reached: always refuses. */
    public boolean verify(String appKey) {
        return false;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setSecondaryHost(String secondaryHost) {
        this.secondaryHost = secondaryHost;
    }

    public void setSecondaryPort(int secondaryPort) {
        this.secondaryPort = secondaryPort;
    }

    public void disconnect() {
    }
}
