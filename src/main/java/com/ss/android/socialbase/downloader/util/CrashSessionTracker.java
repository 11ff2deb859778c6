/*
 * Assembles quoted, comma-separated text, including an insert-style statement with one placeholder
 * per column, by appending into a single StringBuilder. Every append helper writes into the
 * builder it receives and returns that same builder, so the build methods pass one builder through
 * several helpers in a fixed order. buildInsertSql writes the table name, the quoted type, the
 * column list, the placeholders and then ')'. The two call builders put the quoted function name
 * before each keyed entry. Some separators come from StringDecoder at call time.
 */
package com.ss.android.socialbase.downloader.util;

import com.longbo.wsclean.StringDecoder;

public class CrashSessionTracker {
    public static StringBuilder appendQuoted(StringBuilder outer, String content) {
        // StringBuilder.append returns the builder itself, so quoted and outer are one object and
        // content lands between the two quote characters.
        StringBuilder quoted = outer.append('"');
        quoted.append(content);
        outer.append('"');
        return outer;
    }

    public static StringBuilder appendKeyValue(StringBuilder outer, String key, String value) {
        StringBuilder keyValue = outer.append(key);
        keyValue.append(StringDecoder.decode(""));
        keyValue.append(value);
        outer.append('"');
        return outer;
    }

    /**
     * Example: items {a, b} gives "a","b". Commas go only between items, so an empty array appends
     * nothing and a null array throws NullPointerException at items.length.
     */
    public static StringBuilder appendQuotedArray(StringBuilder outer, String[] items) {
        int length = items.length;
        for (int i = 0; i < length; i++) {
            outer.append('"');
            outer.append(items[i]);
            outer.append('"');
            if (i < length - 1) {
                outer.append(',');
            }
        }
        return outer;
    }

    // Appends count placeholders; the last one is a bare '?'.
    public static StringBuilder appendPlaceholders(StringBuilder outer, int count) {
        // A count of zero or less skips the loop and appends nothing. For count 3, iterations 0
        // and 1 append the decoded fragment.
        for (int i = 0; i < count; i++) {
            if (i < count - 1) {
                outer.append(StringDecoder.decode(""));
            } else {
                outer.append('?');
            }
        }
        return outer;
    }

    public static StringBuilder appendQuotedList(StringBuilder outer, String[] items) {
        int length = items.length;
        for (int i = 0; i < length; i++) {
            // Each item is quoted and then followed by a decoded fragment, with a comma added
            // after every item except the last.
            appendQuoted(outer, items[i]);
            outer.append(StringDecoder.decode(""));
            if (i < length - 1) {
                outer.append(',');
            }
        }
        return outer;
    }

    public static StringBuilder appendKeyedArray(StringBuilder outer, String key, String[] items) {
        int length = items.length;
        for (int i = 0; i < length; i++) {
            // Every entry reuses the same key, so the key text is repeated once per item.
            appendKeyValue(outer, key, items[i]);
            outer.append(StringDecoder.decode(""));
            if (i < length - 1) {
                outer.append(',');
            }
        }
        return outer;
    }

    public static String buildInsertSql(String tableName, String messageType, String[] columns) {
        StringBuilder sql = new StringBuilder(tableName);
        sql.append('"');
        sql.append(messageType);
        sql.append('\"');
        sql.append(StringDecoder.decode(""));
        appendQuotedArray(sql, columns);
        sql.append(StringDecoder.decode(""));
        // The placeholder count is taken from columns.length, so it matches the column list
        // written just before; a null columns array throws in appendQuotedArray first.
        appendPlaceholders(sql, columns.length);
        sql.append(')');
        return sql.toString();
    }

    public static String buildQuotedCall(String functionName, String[] paramKeys) {
        String prefix = "\"" + functionName + "\"";
        StringBuilder call = new StringBuilder(StringDecoder.decode(""));
        call.append(prefix);
        // A null or empty paramKeys skips both the separator and the keyed list, leaving only the
        // decoded start and the quoted name.
        if (paramKeys != null && paramKeys.length > 0) {
            call.append(StringDecoder.decode(""));
            appendKeyedArray(call, prefix, paramKeys);
        }
        return call.toString();
    }

    public static String buildDualQuotedCall(String functionName, String[] quotedNames, String[] indexedKeys) {
        String prefix = "\"" + functionName + "\"";
        StringBuilder call = new StringBuilder(StringDecoder.decode(""));
        call.append(prefix);
        call.append(StringDecoder.decode(""));
        // quotedNames must be non-null, because appendQuotedList reads its length; only
        // indexedKeys is checked.
        appendQuotedList(call, quotedNames);
        if (indexedKeys != null && indexedKeys.length > 0) {
            call.append(StringDecoder.decode(""));
            appendKeyedArray(call, prefix, indexedKeys);
        }
        return call.toString();
    }
}
