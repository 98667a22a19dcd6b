package com.torsano.lib.core.storage;

import android.content.Context;

import com.torsano.lib.core.cache.AppInfo;
import com.torsano.lib.core.cache.Logger;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObject;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.security.MessageDigest;

/**
 * ==================
 *
 * RealmManager
 *
 * 不采用项目名称当作默认的Realm管理库名称,统一使用APP包名加上固定前缀当作默认.realm文件的名称.
 *
 * 如果需要将oldRealm的数据移植到complieRealm中就需要提供一个RealmMigration对象中写明更新策略
 *
 * ==================
 */
public class RealmManager {

    public final static String TAG = RealmManager.class.getName();

    private String realmName = "EX_REALM_MAIN"; // use package name prefix.
    private Context mContext;
    private String mKey;
    private RealmConfiguration config;

    private static class SingletonHolder {
        private static final RealmManager instance = new RealmManager();
    }

    public static RealmManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * init the realm with the key.
     *
     * @param ctx            context.
     * @param key            encryption key.
     * @param new_version    realm schema version number.
     * @param oldRealmNewObj realm migration; when null, deleteRealmIfMigrationNeeded() is set instead.
     */
    public void init(Context ctx, String key, long new_version, RealmMigration oldRealmNewObj) {
        mContext = ctx;
        mKey = key;
        // E.g. package com.example.app gives EX_REALM_MAIN_COM.EXAMPLE.APP.realm, replacing the
        // field default.
        realmName = "EX_REALM_MAIN_" + AppInfo.getInstance().getPackageName(mContext).toUpperCase() + ".realm";
        // Any failure is swallowed, leaving config as it was (null on the first call), which
        // getRealm then passes on.
        try {
            RealmConfiguration.Builder builder = new RealmConfiguration.Builder(mContext);
            builder.name(realmName);
            builder.schemaVersion(new_version);
            if (oldRealmNewObj == null) {
                builder.deleteRealmIfMigrationNeeded();
            } else {
                builder.migration(oldRealmNewObj);
            }
            // A null or empty key leaves the file unencrypted; Realm takes a 64-byte encryption
            // key, so a key of another byte length is hashed with SHA-512 into 64 bytes.
            if (mKey != null && mKey.length() > 0) {
                byte[] keyBytes = mKey.getBytes();
                builder.encryptionKey(keyBytes.length == 64 ? keyBytes : MessageDigest.getInstance("SHA-512").digest(keyBytes));
            }
            config = builder.build();
            Realm.setDefaultConfiguration(config);
        } catch (Throwable t) {
            // do nothing.
        }
    }

    /**
     * Callers own the returned instance and must close it; the methods below close theirs in
     * finally.
     */
    public Realm getRealm() {
        return Realm.getInstance(config);
    }

    /**
     * Always returns null, whether or not the write succeeded.
     */
    public <E extends RealmModel> E insert(E obj) {
        Realm instance = getRealm();
        try {
            instance.beginTransaction();
            instance.copyToRealm(obj);
            instance.commitTransaction();
        } catch (Throwable t) {
            t.printStackTrace();
            // Runs only when a step after beginTransaction throws, before the instance is closed.
            instance.cancelTransaction();
        } finally {
            if (instance != null)
                instance.close();
        }
        return null;
    }

    public <E extends RealmModel> RealmResults<E> clearTable(Class<E> new_version) {
        Realm instance = getRealm();
        try {
            instance.beginTransaction();
            instance.allObjects(new_version).clear();
            instance.commitTransaction();
        } catch (Throwable t) {
            t.printStackTrace();
            instance.cancelTransaction();
        } finally {
            if (instance != null)
                instance.close();
        }
        return null;
    }

    public <E extends RealmModel> E insertOrUpdate(E obj) {
        Realm instance = getRealm();
        try {
            instance.beginTransaction();
            instance.copyToRealmOrUpdate(obj);
            instance.commitTransaction();
        } catch (Throwable t) {
            t.printStackTrace();
            instance.cancelTransaction();
        } finally {
            if (instance != null)
                instance.close();
        }
        return null;
    }

    public <E extends RealmModel> void delete(E obj) {
        Realm instance = getRealm();
        try {
            instance.beginTransaction();
            RealmObject.deleteFromRealm(obj);
            instance.commitTransaction();
        } catch (Throwable t) {
            t.printStackTrace();
            instance.cancelTransaction();
        } finally {
            if (instance != null)
                instance.close();
        }
    }

    /**
     * Resets the realm of the current configuration.
     */
    public void reset() {
        try {
            Realm.deleteRealm(config);
            // Logged only when Realm.deleteRealm returns normally; errors are swallowed silently.
            Logger.getInstance().e("Ex ====> Realm reset()");
        } catch (Throwable t) {
            // do nothing.
        }
    }

    /**
     * clear the table.
     */
    public void clearTables(Class<? extends RealmModel>... classes) {
        // A null or empty list returns without opening a Realm.
        if (classes == null) return;
        if (classes.length == 0) return;
        Realm realm = getRealm();
        try {
            int count = classes.length;
            // All classes share one transaction, so a throw on any class skips commitTransaction() and runs
            // cancelTransaction() for the whole batch.
            realm.beginTransaction();
            for (int i = 0; i < count; i++) {
                realm.clear(classes[i]);
            }
            realm.commitTransaction();
        } catch (Throwable t) {
            t.printStackTrace();
            realm.cancelTransaction();
        } finally {
            if (realm != null)
                realm.close();
        }
    }

    /**
     * Each call starts a new unpooled thread; the runnable must get and close its own Realm there,
     * since instances are confined to their thread.
     */
    public void runOnNewThread(Runnable runnable) {
        new Thread(runnable).start();
    }
}
