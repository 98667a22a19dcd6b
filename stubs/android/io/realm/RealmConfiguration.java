// Stand-in for Realm's RealmConfiguration (io.realm:realm-android-library; its native library does not load on the JVM).
package io.realm;

import android.content.Context;

/**
 * Where the SQLite-backed realm lives (database name) and how a schema change is handled.
 */
public class RealmConfiguration {
    final Context context;
    final String name;
    final long schemaVersion;
    final RealmMigration migration;
    final boolean deleteIfMigrationNeeded;

    private RealmConfiguration(Builder b) {
        context = b.context;
        name = b.name;
        schemaVersion = b.schemaVersion;
        migration = b.migration;
        deleteIfMigrationNeeded = b.deleteIfMigrationNeeded;
    }

    public String getRealmFileName() {
        return name;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public static class Builder {
        private final Context context;
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private boolean deleteIfMigrationNeeded;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("A non-null Context must be provided");
            }
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder name(String name) {
            // A null or empty name is taken here, whereas Realm's builder throws
            // IllegalArgumentException.
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long version) {
            // A negative version is taken here, whereas Realm's builder throws
            // IllegalArgumentException.
            this.schemaVersion = version;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteIfMigrationNeeded = true;
            return this;
        }

        /** Accepted for the API's sake; the SQLite file is not encrypted. */
        public Builder encryptionKey(byte[] key) {
            // Any key, even null, passes here, whereas Realm throws IllegalArgumentException
            // unless the key is 64 bytes.
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
