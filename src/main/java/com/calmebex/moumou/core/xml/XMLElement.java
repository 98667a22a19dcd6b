/*
 * Implementations return markup that is already serialized and escaped, ready to append to a
 * stanza.
 */
package com.calmebex.moumou.core.xml;

/**
 * A piece of an XML stanza: an element or a text run.
 */
public interface XMLElement {
    CharSequence toXML();
}
