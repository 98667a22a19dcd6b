/*
 * Builds an iq stanza as an XMLNode tree: the attributes sit on the iq, and one query child in the
 * given namespace carries the extra attributes. XMLNode does the serialization.
 */
package com.calmebex.moumou.base.xmpp.packet;

import com.calmebex.moumou.core.smack.packet.IQ;
import com.calmebex.moumou.core.xml.XMLNode;

/**
 * An iq stanza: {@code <iq id=".." type="get" to=".." from=".."><query xmlns=".." .../></iq>}.
 * The heartbeat is an iq of type get carrying the client id.
 */
public class MMIqPacket extends XMLNode {
    private final XMLNode query;

    public MMIqPacket(String id, IQ.Type type, String to, String namespace) {
        super("iq");
        addAttribute("id", id);
        // The enum constant's name is written as it is, so IQ.Type.get gives type="get".
        addAttribute("type", type.name());
        addAttribute("to", to);
        query = new XMLNode("query", "", namespace, this);
        query.addAttribute("xmlns", namespace);
        addElement(query);
    }

    public void setFrom(String from) {
        addAttribute("from", from);
    }

    /** Adds the extra attributes of the query: a name (the attribute "name") and the client id. */
    public void addExtraAttrs(String name, String clientId) {
        query.addAttribute("name", name);
        query.addAttribute("clientid", clientId);
    }
}
