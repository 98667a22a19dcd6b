// Stand-in for Realm's RealmMigration (io.realm:realm-android-library; its native library does not load on the JVM).
package io.realm;

/**
 * Brings stored data from an older schema version up; returns the version reached.
 */
public interface RealmMigration {
    long execute(Realm realm, long version);
}
