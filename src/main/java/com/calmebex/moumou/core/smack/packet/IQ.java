/*
 * The constants are lowercase, so name() yields the value written on the wire.
 */
package com.calmebex.moumou.core.smack.packet;

/**
 * An info/query stanza's kinds.
 */
public class IQ {
    public enum Type {
        get, set, result, error
    }
}
