/*
 * Wraps android.util.Log with a fixed tag; only trace formats arguments, and it checks the level
 * first.
 */
package com.lanviren.core.log;

import android.util.Log;

/** A tagged logger over Android's log. */
public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void trace(String format, Object... args) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            String text = format;
            for (Object arg : args) {
                // Each argument fills the leftmost remaining {}, so "{} of {}" with 3 and 5 gives
                // "3 of 5". Extra arguments are dropped, and quoteReplacement keeps a $ or \ in a
                // value literal.
                text = text.replaceFirst("\\{\\}", java.util.regex.Matcher.quoteReplacement(String.valueOf(arg)));
            }
            Log.v(tag, text);
        }
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }

    public void warn(Throwable t, String message) {
        Log.w(tag, message, t);
    }

    public void error(String message) {
        Log.e(tag, message);
    }

    public void exception(Throwable t, String message) {
        Log.e(tag, message, t);
    }
}
