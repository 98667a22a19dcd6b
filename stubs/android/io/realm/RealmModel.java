// Stand-in for Realm's RealmModel (io.realm:realm-android-library; its native library does not load on the JVM).
package io.realm;

/**
 * A class whose objects the SQLite-backed Realm stand-in stores.
 */
public interface RealmModel {
}
