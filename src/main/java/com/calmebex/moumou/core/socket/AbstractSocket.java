/*
 * Runs one socket connection per instance on its own background thread and reports lifecycle
 * events and received data to a SocketListener. connect stores the host and port, cancels any
 * pending attempt and submits a task that first moves the state to CONNECTING and then hands
 * control to the subclass's handleSocketEvents. The subclass calls the handle* methods back as the
 * connection succeeds, fails, closes or delivers data. Outgoing bytes are queued in sendingQueue
 * under sendingQueueSelectorSynchronizer, followed by notifyWrite, so the subclass's loop can send
 * them. The volatile state is written on the worker thread and read by callers on other threads.
 */
package com.calmebex.moumou.core.socket;

import com.calmebex.moumou.core.thread.NamedThreadFactory;
import com.calmebex.moumou.utils.AppUtils;
import com.calmebex.moumou.utils.LogUtils;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;

public abstract class AbstractSocket implements NioSocket {

    private static final String THREAD_NAME_PREFIX = "NioSocket";

    protected static final long TIMEOUT_OF_CONNECTION = 15000;

    private static final NamedThreadFactory THREAD_FACTORY = new NamedThreadFactory(
            THREAD_NAME_PREFIX);

    /**
     * One worker thread per socket, so a newly submitted connect task only starts after the
     * previous task has returned; cancelConnection interrupts that previous task first.
     */
    private final ExecutorService executor = Executors
            .newSingleThreadExecutor(THREAD_FACTORY);

    private Future connectingFuture;

    protected String host;

    protected int port;

    protected final BlockingDeque<byte[]> sendingQueue = new LinkedBlockingDeque<byte[]>();

    protected final Object sendingQueueSelectorSynchronizer = new Object();

    private final SocketListener listener;

    public volatile State state = State.NOT_STARTED;

    public AbstractSocket(SocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void cleanup() {
        // A local close survives cleanup so that handleClosed, which calls cleanup before checking
        // the state, can still tell a local close from a remote one.
        if (state != State.CLOSED_LOCALLY) {
            setState(State.NOT_STARTED);
        }
        sendingQueue.clear();
        host = null;
        port = 0;
    }

    @Override
    public void close() {
        LogUtils.log("AbstractSocket close");
        // The state is set before closeConnection, so a close callback reaching handleClosed sees
        // CLOSED_LOCALLY and reports onClosed rather than onClosedByRemote.
        setState(State.CLOSED_LOCALLY);
        closeConnection();
    }

    @Override
    public void connect(final String host, final int port, final String username,
                        final String password) {
        // Calls made while CONNECTING or CONNECTED are ignored; NOT_STARTED and CLOSED_LOCALLY
        // both allow a new attempt.
        if (!isConnectable()) {
            return;
        }
        this.host = host;
        this.port = port;
        cancelConnection();
        connectingFuture = executor.submit(new Runnable() {

            @Override
            public void run() {

                // Anything thrown by the listener's onConnecting is swallowed so the connection
                // loop still starts.
                try {
                    handleConnecting(AbstractSocket.this);
                } catch (Throwable ignored) {
                }
                handleSocketEvents(host, port, username, password);
            }
        });
    }

    public void cancelConnection() {
        if (connectingFuture != null) {
            connectingFuture.cancel(true);
            connectingFuture = null;
        }
    }

    @Override
    public boolean isConnectable() {
        return state != State.CONNECTING && state != State.CONNECTED;
    }

    @Override
    public boolean isConnected() {
        return state == State.CONNECTED;
    }

    @Override
    public void write(byte[] data) {
        // Writes are dropped rather than buffered until the socket is CONNECTED.
        if (data == null || state != State.CONNECTED) {
            return;
        }
        try {
            data = processOutgoingBytes(data);
            // A hook that returns null or empty bytes cancels the write; exceptions from the hook
            // also drop the data silently.
            if (AppUtils.isEmpty(data)) {
                return;
            }

            // Adding to the queue and waking the writer happen under the same lock that subclasses
            // can hold while draining the queue.
            synchronized (sendingQueueSelectorSynchronizer) {
                sendingQueue.add(data);
                notifyWrite();
            }
        } catch (Exception e) {
        }
    }

    protected abstract void closeConnection();

    protected abstract void notifyWrite();

    protected abstract void handleSocketEvents(String host, int port,
                                               String username, String password);

    protected void handleConnecting(NioSocket thisSocket) {
        setState(State.CONNECTING);
        listener.onConnecting(thisSocket);
    }

    protected void handleConnectFailed(NioSocket thisSocket) {

        cleanup();
        listener.onConnectFailed(thisSocket);
    }

    protected void handleConnected(NioSocket thisSocket) {
        setState(State.CONNECTED);
        // Leftovers from an earlier connection are discarded so they are not sent on this one.
        sendingQueue.clear();
        listener.onConnected(thisSocket);
    }

    public void handleClosed(NioSocket thisSocket) {
        cleanup();
        // Any state other than CLOSED_LOCALLY here means the peer or the network ended the
        // connection.
        if (state != State.CLOSED_LOCALLY) {
            setState(State.NOT_STARTED);
            listener.onClosedByRemote(thisSocket);
        } else {
            listener.onClosed(thisSocket);
        }
    }

    protected void handleDataReceived(NioSocket thisSocket, byte[] data) {
        try {
            data = processIncomingBytes(data);
            if (!AppUtils.isEmpty(data))
                listener.onData(thisSocket, data);
        } catch (Exception e) {
        }
    }

    protected void handleDataReceived(NioSocket thisSocket, Object data) {
        try {
            data = processIncomingObject(data);
            if (data != null)
                listener.onData(thisSocket, data);
        } catch (Exception e) {
        }
    }

    /**
     * Identity by default; overrides can decode or filter, and a null or empty result suppresses
     * onData.
     */
    protected byte[] processIncomingBytes(byte[] rawData) throws Exception {
        return rawData;
    }

    protected Object processIncomingObject(Object rawData) throws Exception {
        return rawData;
    }

    protected byte[] processOutgoingBytes(byte[] rawData) throws Exception {
        return rawData;
    }

    protected Object processOutgoingObject(Object rawData) throws Exception {
        return rawData;
    }

    protected void setState(State state) {
        // Only transitions to NOT_STARTED are logged.
        if (state == State.NOT_STARTED) {
            LogUtils.log("State" + state);
        }
        this.state = state;
    }

    public static enum State {
        NOT_STARTED, CONNECTING, CONNECTED, CLOSED_LOCALLY
    }
}
