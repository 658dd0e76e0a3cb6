/*
 * Sends a message to Android's log at debug level under the caller's tag.
 */
package com.lordavia.ledbanner.util;

import android.util.Log;

/**
 * Writes the library's debug messages to Android's log.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
