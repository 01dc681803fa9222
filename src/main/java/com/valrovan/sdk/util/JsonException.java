/*
 * Checked exception that wraps another exception, keeping it both as the standard cause and in its
 * own field.
 */
package com.valrovan.sdk.util;

public class JsonException extends Exception {
    private Exception cause;

    public JsonException(Exception cause) {
        super(cause);
        setCause(cause);
    }

    public void setCause(Exception cause) {
        this.cause = cause;
    }
}
