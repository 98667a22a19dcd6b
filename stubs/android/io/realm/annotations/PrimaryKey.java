// Stand-in for Realm's @PrimaryKey annotation (io.realm:realm-android-library; its native library does not load on the JVM). Read by the SQLite-backed io.realm stand-in.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
