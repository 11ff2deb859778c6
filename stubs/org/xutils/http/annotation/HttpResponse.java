// Stand-in for xUtils3 (org.xutils) @HttpResponse: names the parser that turns a response body into the annotated result class.
package org.xutils.http.annotation;

import org.xutils.http.app.ResponseParser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpResponse {
    Class<? extends ResponseParser> parser();
}
