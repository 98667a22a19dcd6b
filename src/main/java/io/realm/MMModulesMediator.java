/*
 * Pairs three storage model classes with classes in this package and forwards each per-class
 * operation either to the paired class's static methods or to a new instance of it. The branch is
 * chosen by Class.equals in MODEL_CLASSES order, and anything else throws the value of ae. Every
 * method that takes a Class calls ad on it first, while the object-copying a derives the class
 * from the object instead. A model added to MODEL_CLASSES needs a branch in each chain.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class MMModulesMediator extends io.realm.internal.k {

    private static final List<Class<? extends n>> MODEL_CLASSES;
    static {
        List<Class<? extends n>> modelClasses = new ArrayList<Class<? extends n>>();
        // MMTBMessage, MMTBPicture and MMTBMerchant pair with c, d and b, in that order. The
        // pairing is not alphabetical, so a new branch must follow this table rather than letter
        // order.
        modelClasses.add(com.calmebex.moumou.storage.table.MMTBMessage.class);
        modelClasses.add(com.calmebex.moumou.storage.table.MMTBPicture.class);
        modelClasses.add(com.calmebex.moumou.storage.table.MMTBMerchant.class);
        // Read-only wrapper: aEx returns this same list on each call, and attempts to change it
        // throw UnsupportedOperationException.
        MODEL_CLASSES = Collections.unmodifiableList(modelClasses);
    }

    @Override
    public Table a(Class<? extends n> clazz, io.realm.internal.d transaction) {
        ad(clazz);
        if (clazz.equals(com.calmebex.moumou.storage.table.MMTBMessage.class)) {
            return c.a(transaction);
        } else if (clazz.equals(com.calmebex.moumou.storage.table.MMTBPicture.class)) {
            return d.a(transaction);
        } else if (clazz.equals(com.calmebex.moumou.storage.table.MMTBMerchant.class)) {
            return b.a(transaction);
        } else {
            throw ae(clazz);
        }
    }

    @Override
    public void b(Class<? extends n> clazz, io.realm.internal.d transaction) {
        ad(clazz);
        if (clazz.equals(com.calmebex.moumou.storage.table.MMTBMessage.class)) {
            c.b(transaction);
        } else if (clazz.equals(com.calmebex.moumou.storage.table.MMTBPicture.class)) {
            d.b(transaction);
        } else if (clazz.equals(com.calmebex.moumou.storage.table.MMTBMerchant.class)) {
            b.b(transaction);
        } else {
            throw ae(clazz);
        }
    }

    @Override
    public List<String> T(Class<? extends n> clazz) {
        ad(clazz);
        if (clazz.equals(com.calmebex.moumou.storage.table.MMTBMessage.class)) {
            return c.aEz();
        } else if (clazz.equals(com.calmebex.moumou.storage.table.MMTBPicture.class)) {
            return d.aEz();
        } else if (clazz.equals(com.calmebex.moumou.storage.table.MMTBMerchant.class)) {
            return b.aEz();
        } else {
            throw ae(clazz);
        }
    }

    @Override
    public String J(Class<? extends n> clazz) {
        ad(clazz);
        if (clazz.equals(com.calmebex.moumou.storage.table.MMTBMessage.class)) {
            return c.aEy();
        } else if (clazz.equals(com.calmebex.moumou.storage.table.MMTBPicture.class)) {
            return d.aEy();
        } else if (clazz.equals(com.calmebex.moumou.storage.table.MMTBMerchant.class)) {
            return b.aEy();
        } else {
            throw ae(clazz);
        }
    }

    @Override
    public <E extends n> E U(Class<E> clazz) {
        ad(clazz);
        if (clazz.equals(com.calmebex.moumou.storage.table.MMTBMessage.class)) {
            // clazz.cast on new c() throws ClassCastException unless c is assignable to
            // MMTBMessage; the same holds for d and b.
            return clazz.cast(new c());
        } else if (clazz.equals(com.calmebex.moumou.storage.table.MMTBPicture.class)) {
            return clazz.cast(new d());
        } else if (clazz.equals(com.calmebex.moumou.storage.table.MMTBMerchant.class)) {
            return clazz.cast(new b());
        } else {
            throw ae(clazz);
        }
    }

    @Override
    public List<Class<? extends n>> aEx() {
        return MODEL_CLASSES;
    }

    @Override
    public Map<String, Long> V(Class<? extends n> clazz) {
        ad(clazz);
        if (clazz.equals(com.calmebex.moumou.storage.table.MMTBMessage.class)) {
            return c.aEA();
        } else if (clazz.equals(com.calmebex.moumou.storage.table.MMTBPicture.class)) {
            return d.aEA();
        } else if (clazz.equals(com.calmebex.moumou.storage.table.MMTBMerchant.class)) {
            return b.aEA();
        } else {
            throw ae(clazz);
        }
    }

    @Override
    public <E extends n> E a(e realm, E obj, boolean update, Map<n,io.realm.internal.j> cache) {
        // 代理对象取其父类，即真正的模型类
        Class clazz = (obj instanceof io.realm.internal.j) ? obj.getClass().getSuperclass() : obj.getClass();

        // equals matches exact classes only, so the superclass lookup above lets an
        // io.realm.internal.j instance reach its model's branch. A null obj fails earlier at
        // getClass() with NullPointerException, and ad is never called here.
        if (clazz.equals(com.calmebex.moumou.storage.table.MMTBMessage.class)) {
            return (E) clazz.cast(c.a(realm, (com.calmebex.moumou.storage.table.MMTBMessage) obj, update, cache));
        } else if (clazz.equals(com.calmebex.moumou.storage.table.MMTBPicture.class)) {
            return (E) clazz.cast(d.a(realm, (com.calmebex.moumou.storage.table.MMTBPicture) obj, update, cache));
        } else if (clazz.equals(com.calmebex.moumou.storage.table.MMTBMerchant.class)) {
            // b.a here takes (realm, obj, update, cache), while the JSONObject overload calls
            // b.a(realm, json, update); Java picks the overload by argument types.
            return (E) clazz.cast(b.a(realm, (com.calmebex.moumou.storage.table.MMTBMerchant) obj, update, cache));
        } else {
            throw ae(clazz);
        }
    }

    @Override
    public <E extends n> E a(Class<E> clazz, e realm, JSONObject json, boolean update)
            throws JSONException {
        ad(clazz);
        // The paired methods are c.b, d.c and b.a, the same names the JsonReader overload uses,
        // and a JSONException from them propagates.
        if (clazz.equals(com.calmebex.moumou.storage.table.MMTBMessage.class)) {
            return clazz.cast(c.b(realm, json, update));
        } else if (clazz.equals(com.calmebex.moumou.storage.table.MMTBPicture.class)) {
            return clazz.cast(d.c(realm, json, update));
        } else if (clazz.equals(com.calmebex.moumou.storage.table.MMTBMerchant.class)) {
            return clazz.cast(b.a(realm, json, update));
        } else {
            throw ae(clazz);
        }
    }

    @Override
    public <E extends n> E a(Class<E> clazz, e realm, JsonReader reader)
            throws IOException {
        ad(clazz);
        if (clazz.equals(com.calmebex.moumou.storage.table.MMTBMessage.class)) {
            // This overload has no update flag, and an IOException from the paired method
            // propagates unchanged.
            return clazz.cast(c.b(realm, reader));
        } else if (clazz.equals(com.calmebex.moumou.storage.table.MMTBPicture.class)) {
            return clazz.cast(d.c(realm, reader));
        } else if (clazz.equals(com.calmebex.moumou.storage.table.MMTBMerchant.class)) {
            return clazz.cast(b.a(realm, reader));
        } else {
            throw ae(clazz);
        }
    }
}
