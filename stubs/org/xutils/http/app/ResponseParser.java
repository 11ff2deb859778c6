// Stand-in for xUtils3 (org.xutils) ResponseParser: turns a response body into an object of the requested result type.
package org.xutils.http.app;

import java.lang.reflect.Type;

public interface ResponseParser {
    Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable;
}
