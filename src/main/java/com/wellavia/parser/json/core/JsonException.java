/*
 * Checked failure that JsonUtils throws when text cannot be parsed; it keeps the parser's
 * exception as its cause.
 */
package com.wellavia.parser.json.core;

/**
 * Text that is not the JSON expected.
 */
public class JsonException extends Exception {

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
