/*
 * Holds an XML element tree in memory. Each node keeps a name, prefix, namespace, parent link, an
 * ordered child list that mixes nested nodes and text pieces, and an insertion-ordered attribute
 * map. Trees are built top-down with addElement, appendText and addSimpleElement, then read back
 * through name lookups and text gathering. toXML serializes recursively: a node gives its name and
 * attributes to an XMLBuilder and appends the joined toXML output of all its children, text and
 * nodes alike.
 */
package com.calmebex.moumou.core.xml;

import com.calmebex.moumou.utils.AppUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class XMLNode implements XMLElement {

    protected String name;

    protected String prefix;

    protected String namespace;

    /**
     * Set only through the constructor or setParent; addElement leaves a child's parent as it was.
     */
    protected XMLNode parent = null;

    protected LinkedList<XMLElement> childs;

    /**
     * Insertion-ordered, so attributes serialize in the order they were added; re-adding a name
     * replaces the value but keeps its original position.
     */
    protected LinkedHashMap<String, String> attrs;

    public XMLNode(String name, String prefix, String namespace, XMLNode parent) {
        this.childs = new LinkedList<XMLElement>();
        this.attrs = new LinkedHashMap<String, String>();
        this.setName(name);
        this.setPrefix(prefix);
        this.setNamespace(namespace);
        this.setParent(parent);
    }

    public XMLNode(String name) {
        this(name, "", "", null);
    }

    public XMLNode(String name, String prefix, String namespace) {
        this(name, prefix, namespace, null);
    }

    public void addAttribute(String name, String value) {
        attrs.put(name, value);
    }

    public void appendText(String text) {
        XMLText t = new XMLText(text);
        childs.add(t);
    }

    /**
     * Appends at the end of the child list without touching ele's parent link.
     */
    public void addElement(XMLNode ele) {
        childs.add(ele);
    }

    public XMLNode addSimpleElement(String name, String text) {
        return addSimpleElement(name, "", "", null, text);
    }

    public XMLNode addSimpleElement(String name, LinkedHashMap<String, String> attrs, String text) {
        return addSimpleElement(name, "", "", attrs, text);
    }

    /**
     * Creates the child with this node as parent, copies attrs in their order, then adds a text
     * child even when text is null or empty. The new node is returned so callers can keep nesting
     * under it.
     */
    public XMLNode addSimpleElement(String name, String prefix, String namespace, LinkedHashMap<String, String> attrs, String text) {
        XMLNode node = null;
        node = new XMLNode(name, prefix, namespace, this);
        if (!AppUtils.isEmpty(attrs)) {
            for (String key : attrs.keySet()) {
                node.addAttribute(key, attrs.get(key));
            }
        }
        node.appendText(text);
        addElement(node);
        return node;
    }

    public LinkedHashMap<String, String> getAttributes() {
        return attrs;
    }

    public String getAttribute(String name) {
        // Absent names give null.
        return (attrs.containsKey(name)) ? attrs.get(name) : null;
    }

    public void setAllElement(LinkedList<XMLElement> newElements) {
        // Copies the list, so later changes to the caller's list do not reach this node, although
        // the element objects themselves are shared.
        childs = new LinkedList<XMLElement>(newElements);
    }

    public LinkedList<XMLElement> getAllElement() {
        return childs != null ? childs : new LinkedList<XMLElement>();
    }

    /**
     * Returns a new list holding only nested nodes, in document order; text pieces are skipped.
     */
    public LinkedList<XMLNode> getChilds() {
        LinkedList<XMLNode> rst = new LinkedList<XMLNode>();
        if (childs.size() > 0) {
            for (XMLElement e : childs) {
                if (e instanceof XMLNode) {
                    rst.add((XMLNode) e);
                }
            }
        }
        return rst;
    }

    public LinkedList<XMLNode> getChildsByName(String name) {
        LinkedList<XMLNode> rst = new LinkedList<XMLNode>();
        if (childs.size() > 0) {
            for (XMLElement e : childs) {
                // Matching is by exact, case-sensitive name; prefix and namespace play no part.
                if (e instanceof XMLNode && ((XMLNode) e).getName().equals(name)) {
                    rst.add((XMLNode) e);
                }
            }
        }
        return rst;
    }

    /**
     * Returns the first match in document order, or null when none exists.
     */
    public XMLNode getFirstChildByName(String name) {
        if (childs.size() > 0) {
            for (XMLElement e : childs) {
                if (e instanceof XMLNode && ((XMLNode) e).getName().equals(name)) {
                    return (XMLNode) e;
                }
            }
        }
        return null;
    }

    /**
     * Gives the inner markup only, without this node's own start and end tags.
     */
    public String getContent() {
        StringBuilder sb = new StringBuilder();
        for (XMLElement e : childs) {
            sb.append(e.toXML());
        }
        return sb.toString();
    }

    /**
     * Null and empty text pieces are left out.
     */
    public LinkedList<String> getTexts() {
        LinkedList<String> rst = new LinkedList<String>();
        if (childs.size() > 0) {
            for (XMLElement e : childs) {
                if (e instanceof XMLText) {
                    String c = ((XMLText) e).getText();
                    if (c != null && c.length() > 0) {
                        rst.add(c);
                    }
                }
            }
        }
        return rst;
    }

    public String getCombineText() {
        String rst = "";
        StringBuffer sb = new StringBuffer();
        // A lone text child is returned as it is, even null. Otherwise the direct text pieces are
        // joined and nested nodes are skipped: children [text "a", node <b>x</b>, text "c"] give
        // "ac".
        if (childs.size() == 1 && childs.get(0) instanceof XMLText) {
            rst = ((XMLText) childs.get(0)).getText();
        } else {
            if (childs.size() > 0) {
                for (XMLElement e : childs) {
                    if (e instanceof XMLText) {
                        String c = ((XMLText) e).getText();
                        if (c != null && c.length() > 0) {
                            sb.append(c);
                        }
                    }
                }
            }
            rst = sb.toString();
        }
        return rst;
    }

    @Override
    public CharSequence toXML() {
        XMLBuilder xml = new XMLBuilder(name);
        for (String attName : attrs.keySet()) {
            xml.insertAttribute(attName, attrs.get(attName));
        }
        xml.appendChild(getContent());
        return xml.toString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public XMLNode getParent() {
        return parent;
    }

    public void setParent(XMLNode parentNode) {
        this.parent = parentNode;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

}
