// Stand-in for xUtils3 (org.xutils) WhereBuilder: builds a WHERE clause; values go in as bound parameters.
package org.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder clause = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append(clause.length() == 0 ? null : "AND", columnName, op, value);
    }

    public int getWhereItemSize() {
        // Gives only 0 or 1 here, however many conditions were joined with and; xUtils3 returns
        // the number of conditions.
        return clause.length() == 0 ? 0 : 1;
    }

    /** The clause with '?' for each value. */
    public String toSql() {
        // xUtils3's WhereBuilder writes each value into its SQL text itself, quoting strings, and
        // keeps no separate argument list; here every value waits in args for binding.
        return clause.toString();
    }

    /** The values, in the order of the clause's '?'. */
    public Object[] getArgs() {
        return args.toArray();
    }

    @Override
    public String toString() {
        return toSql();
    }

    private WhereBuilder append(String conj, String columnName, String op, Object value) {
        if (conj != null) {
            clause.append(' ').append(conj).append(' ');
        }
        clause.append('"').append(columnName).append('"');
        String operator = op == null ? "=" : op.trim();
        String upper = operator.toUpperCase();
        if (value == null) {
            if ("=".equals(operator) || "IS".equals(upper)) {
                clause.append(" IS NULL");
            } else {
                clause.append(" IS NOT NULL");
            }
            return this;
        }
        if ("IN".equals(upper) || "NOT IN".equals(upper)) {
            List<Object> items = toList(value);
            clause.append(' ').append(upper).append(" (");
            for (int i = 0; i < items.size(); i++) {
                clause.append(i == 0 ? "?" : ",?");
                args.add(items.get(i));
            }
            clause.append(')');
        } else if ("BETWEEN".equals(upper)) {
            List<Object> items = toList(value);
            clause.append(" BETWEEN ? AND ?");
            args.add(items.get(0));
            args.add(items.get(1));
        } else {
            clause.append(' ').append(operator).append(" ?");
            args.add(value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value);
        }
        return this;
    }

    private static List<Object> toList(Object value) {
        List<Object> items = new ArrayList<>();
        if (value instanceof Collection) {
            items.addAll((Collection<?>) value);
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                items.add(Array.get(value, i));
            }
        } else {
            items.add(value);
        }
        return items;
    }
}
