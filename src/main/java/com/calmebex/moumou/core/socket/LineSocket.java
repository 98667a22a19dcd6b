/*
 * handleSocketEvents runs one whole connection on a plain blocking socket: connect, send the auth
 * line, report connected, start the writer, then read lines until the stream ends and report
 * closed. The socket field marks the live connection. closeConnection clears it, which ends the
 * reader and tells a writer that is still running to give its data back to the queue.
 */
package com.calmebex.moumou.core.socket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

/**
 * The TCP connection of AbstractSocket: one stanza a line, opened by {@code <auth username=".."/>}.
 * Reading runs on the connect worker,
 * writing on its own thread that drains the sending queue; each line read is handed on as a String.
 */
public class LineSocket extends AbstractSocket {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Volatile so that the writer thread sees when closeConnection clears it.
     */
    private volatile Socket socket;
    private Thread writer;

    public LineSocket(SocketListener listener) {
        super(listener);
    }

    @Override
    protected void handleSocketEvents(String host, int port, String username, String password) {
        final Socket s = new Socket();
        try {
            // If connecting fails or times out, this is reported once, no writer is started and
            // socket stays unset.
            s.connect(new InetSocketAddress(host, port), (int) TIMEOUT_OF_CONNECTION);
        } catch (IOException e) {
            handleConnectFailed(this);
            return;
        }
        socket = s;
        try {
            // the stream opens with who is connecting
            OutputStream out = s.getOutputStream();
            out.write(new com.calmebex.moumou.core.xml.XMLBuilder("auth").insertAttribute("username", username == null ? "" : username)
                    .toString().getBytes(UTF8));
            out.write('\n');
            out.flush();
        } catch (IOException e) {
            closeConnection();
            handleConnectFailed(this);
            return;
        }
        // Reported only after the auth line is flushed, so listeners never see a connection that
        // was not identified.
        handleConnected(this);
        writer = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = s.getOutputStream();
                    while (!s.isClosed()) {
                        // The half-second timeout makes the loop recheck isClosed regularly
                        // instead of blocking forever on an empty queue.
                        byte[] data = sendingQueue.poll(500, TimeUnit.MILLISECONDS);
                        if (data != null && socket != s) {
                            // this connection ended meanwhile: the data is for the next one
                            sendingQueue.addFirst(data);
                            return;
                        }
                        if (data != null) {
                            out.write(data);
                            out.write('\n');
                            out.flush();
                        }
                    }
                } catch (Exception ignored) {
                    // the connection closed
                }
            }
        }, "NioSocket-writer");
        // A daemon thread, so a writer still waiting does not keep the process alive.
        writer.setDaemon(true);
        writer.start();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), UTF8));
            String line;
            while ((line = in.readLine()) != null) {
                // Empty lines are dropped and never reach handleDataReceived.
                if (line.length() > 0) {
                    handleDataReceived(this, (Object) line);
                }
            }
        } catch (IOException ignored) {
            // closed locally or by the server
        }
        // Reached both at end of stream and after a read error, so handleClosed is reported once
        // for each connection that reached handleConnected.
        closeConnection();
        handleClosed(this);
    }

    @Override
    protected void notifyWrite() {
        // the writer thread waits on the sending queue itself
    }

    @Override
    protected void closeConnection() {
        // Reads and clears the field first, so a second call finds null and does nothing, and the
        // writer then sees socket != s.
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
