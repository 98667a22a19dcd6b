/*
 * An empty message element; callers add its attributes and children through the XMLNode methods.
 */
package com.calmebex.moumou.base.xmpp.packet;

import com.calmebex.moumou.core.xml.XMLNode;

/**
 * A chat message stanza: {@code <message from=".." fromnickname=".."><uuid/>...<body/></message>}.
 */
public class MMMessagePacket extends XMLNode {
    public MMMessagePacket() {
        super("message");
    }
}
