/*
 * Builds a fixed string-to-string table once, when the class is first initialized, by decoding
 * each key and value with StringDecoder. After that it offers one lookup that returns the stored
 * value for a name. The lookup replaces a missing or null result with an empty string, so callers
 * never get null back. The only writes to the shared map happen in the static initializer, and the
 * JVM runs it before any call to the lookup.
 */
package com.baidu.mobads.d;

import com.longbo.wsclean.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Lookup table from encoded keys to encoded messages.
 */
public class a {

    /**
     * The map is a plain unsynchronized HashMap. This is workable because the static block is the
     * only place in this class that writes to it. The JVM completes class initialization before
     * any other thread can call the lookup, so every reader sees the full table.
     */
    private static Map<String, String> a = new HashMap<String, String>();

    static {
        // Each key and value is decoded here, once, during class initialization, so the lookup
        // does no decoding of its own. If StringDecoder.decode throws on any line, class
        // initialization fails with ExceptionInInitializerError. Every later use of this class
        // then fails with NoClassDefFoundError, not just the affected entry.
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        // The puts are independent, but their order still matters for duplicates. If two lines
        // decode to an equal key, HashMap keeps the value from whichever line runs later.
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
        // This is the last put, so its value wins over any earlier line whose key decodes to the
        // same string. Any new entry added after this line would likewise override earlier
        // duplicates.
        a.put(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * The name is matched with String equals and hashCode against the decoded keys. Callers must
     * therefore pass the decoded form of a key, not its encoded one. A null name is allowed by
     * HashMap: it finds a value only if some key decoded to null, and otherwise falls through to
     * the empty-string default.
     */
    public static String a(String name) {
        String value = a.get(name);
        // A null from get can mean either that the name is absent or that the stored value decoded
        // to null. Both cases end up as the same empty string, so callers cannot tell them apart.
        // For example, a lookup of any name that no line put into the map gets null from get and
        // returns "".
        if (value == null)
            value = "";
        return value;
    }

}
