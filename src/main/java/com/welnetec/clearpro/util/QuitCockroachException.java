/*
 * An unchecked exception carrying only a message, with no state or behaviour beyond
 * RuntimeException.
 */
package com.welnetec.clearpro.util;

/**
 * Thrown on the main looper to leave the crash handler's loop.
 */
public class QuitCockroachException extends RuntimeException {

    public QuitCockroachException(String message) {
        super(message);
    }
}
