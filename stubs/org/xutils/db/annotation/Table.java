// Stand-in for xUtils3 (org.xutils) @Table: names the SQLite table of an entity class; onCreated is SQL run once after the table is made.
package org.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();

    String onCreated() default "";
}
