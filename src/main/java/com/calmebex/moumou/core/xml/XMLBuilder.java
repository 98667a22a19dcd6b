/*
 * Builds a start tag from escaped attributes, then either closes it as an empty element or wraps
 * the children. Children are appended verbatim, so they must already be escaped XML. For example,
 * new XMLBuilder("auth").insertAttribute("username", "a&b") gives <auth username="a&amp;b"/>.
 */
package com.calmebex.moumou.core.xml;

/**
 * Writes one element: its tag, escaped attributes, then the already serialized children.
 */
public class XMLBuilder {
    private final String name;
    private final StringBuilder attrs = new StringBuilder();
    private final StringBuilder children = new StringBuilder();

    public XMLBuilder(String name) {
        this.name = name;
    }

    public XMLBuilder insertAttribute(String name, String value) {
        // A null value leaves the attribute out entirely, rather than writing an empty one.
        if (value != null) {
            attrs.append(' ').append(name).append("=\"").append(XMLText.escape(value)).append('"');
        }
        return this;
    }

    public XMLBuilder appendChild(CharSequence xml) {
        if (xml != null) {
            children.append(xml);
        }
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("<").append(name).append(attrs);
        if (children.length() == 0) {
            return sb.append("/>").toString();
        }
        return sb.append('>').append(children).append("</").append(name).append('>').toString();
    }
}
