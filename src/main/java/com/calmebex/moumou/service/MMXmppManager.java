/*
 * A singleton over one LineSocket whose events come back to this class. setServer and reconnect
 * connect to the stored host and port as the current user. sendPacket writes a stanza as UTF-8
 * bytes when connected; otherwise it queues packets that need delivery and starts a reconnect.
 * onConnected writes out that queue, and onData parses each piece of data the socket hands over
 * into an XMLNode tree for MMMessageCenter.
 */
package com.calmebex.moumou.service;

import android.util.Xml;

import com.calmebex.moumou.base.message.MMMessageCenter;
import com.calmebex.moumou.core.socket.LineSocket;
import com.calmebex.moumou.core.socket.NioSocket;
import com.calmebex.moumou.core.socket.SocketListener;
import com.calmebex.moumou.core.xml.XMLNode;
import com.calmebex.moumou.global.MMAdminUser;
import com.calmebex.moumou.utils.AppUtils;
import com.calmebex.moumou.utils.LogUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat client's connection to the chat server (host and port from MMGlobal.setApiEnv): sends
 * stanzas, keeps the ones that need delivery until connected, and hands what the server sends to
 * MMMessageCenter as XMLNode trees.
 */
public class MMXmppManager implements SocketListener {

    private static final MMXmppManager INSTANCE = new MMXmppManager();
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final NioSocket socket = new LineSocket(this);
    /**
     * Packets waiting for a connection, in send order; only sendPacket adds to it and only
     * onConnected empties it.
     */
    private final List<XMLNode> pending = new ArrayList<XMLNode>();
    private String host;
    private int port;
    /**
     * When true, a change of server connects at once.
     */
    private boolean autoConnect = true;

    public static MMXmppManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    /** A new server drops the current connection; the next send or reconnect goes to the new one. */
    public synchronized void setServer(String host, int port) {
        // Setting the same host and port again keeps the current connection, and a null host
        // always counts as a change.
        if (host != null && host.equals(this.host) && port == this.port) {
            return;
        }
        this.host = host;
        this.port = port;
        // A socket that cannot take a connect call is closed first, so the reconnect below can
        // open one to the new server.
        if (!socket.isConnectable()) {
            socket.close();
        }
        if (autoConnect) {
            reconnect();
        }
    }

    public synchronized void reconnect() {
        // No connect is tried without a host, a positive port and a socket ready to connect.
        if (!AppUtils.isEmpty(host) && port > 0 && socket.isConnectable()) {
            socket.connect(host, port, MMAdminUser.get().getUserId(), "");
        }
    }

    public void disconnect() {
        socket.close();
    }

    public boolean isConnected() {
        return socket.isConnected();
    }

    /** Sends now when connected; otherwise a packet that needs delivery waits for the connection. */
    public synchronized void sendPacket(XMLNode packet, boolean needDelivery) {
        if (socket.isConnected()) {
            socket.write(packet.toXML().toString().getBytes(UTF8));
        } else {
            // Packets that don't need delivery are dropped while offline, though they still start
            // a reconnect.
            if (needDelivery) {
                pending.add(packet);
            }
            reconnect();
        }
    }

    public void loadRecentMerchants(String userId) {
        MMCoreService.queryRecentMerchants(userId);
    }

    @Override
    public void onConnecting(NioSocket s) {
        LogUtils.log("chat connecting to " + host + ":" + port);
    }

    @Override
    public void onConnected(NioSocket s) {
        List<XMLNode> toSend;
        synchronized (this) {
            // The queue is copied and cleared under the lock and written outside it, so sendPacket
            // and setServer are not held up by socket writes.
            toSend = new ArrayList<XMLNode>(pending);
            pending.clear();
        }
        for (XMLNode packet : toSend) {
            s.write(packet.toXML().toString().getBytes(UTF8));
        }
    }

    @Override
    public void onConnectFailed(NioSocket s) {
        LogUtils.log("chat connect failed");
    }

    @Override
    public void onClosed(NioSocket s) {
        LogUtils.log("chat closed");
    }

    @Override
    public void onClosedByRemote(NioSocket s) {
        LogUtils.log("chat closed by server");
    }

    @Override
    public void onData(NioSocket s, Object data) {
        // Each piece of data is turned into text and parsed; data that is not well formed is
        // dropped without notice.
        XMLNode node = parse(String.valueOf(data));
        if (node != null) {
            MMMessageCenter.getInstance().dispatchPacket(node);
        }
    }

    /** One stanza as an XMLNode tree; null when it is not well formed. */
    static XMLNode parse(String stanza) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(stanza));
            XMLNode root = null;
            XMLNode current = null;
            // A start tag opens a child of the current node, text goes to the current node, and an
            // end tag moves back to its parent. Example: "<message
            // to='a'><body>hi</body></message>" gives a message root with attribute to=a and one
            // body child whose text is hi.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    XMLNode node = new XMLNode(parser.getName(), "", "", current);
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        node.addAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    // The first start tag becomes the root, so a stanza without any tag gives
                    // null.
                    if (current == null) {
                        root = node;
                    } else {
                        current.addElement(node);
                    }
                    current = node;
                } else if (event == XmlPullParser.TEXT && current != null) {
                    current.appendText(parser.getText());
                } else if (event == XmlPullParser.END_TAG && current != null) {
                    current = current.getParent();
                }
            }
            return root;
        } catch (Exception e) {
            return null;
        }
    }
}
