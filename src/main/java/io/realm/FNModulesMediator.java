/*
 * Maps each of eleven storage model classes to a paired class in this package and forwards every
 * per-class operation either to that paired class's static methods or to a new instance of it.
 * MODEL_CLASSES fixes the set and order of the models. Each dispatching method repeats the same
 * chain of Class.equals tests in that order and throws the value of ae when nothing matches. Every
 * method that receives a Class calls ad on it before testing; the object-copying a instead derives
 * the class from the object. A model added to the list needs a branch in every chain, or that
 * method throws for it.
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

/**
 * Extends io.realm.internal.k; every override except aEx takes or derives a model class and
 * dispatches on it.
 */
@RealmModule
class FNModulesMediator extends io.realm.internal.k {

    /**
     * Built once in the static initializer and wrapped by Collections.unmodifiableList, so aEx
     * hands out the same read-only list on every call, and add or remove on it throws
     * UnsupportedOperationException.
     */
    private static final List<Class<? extends n>> MODEL_CLASSES;
    static {
        // Each add compiles only because that model class extends n, the bound on the list's
        // element type.
        List<Class<? extends n>> modelClasses = new ArrayList<Class<? extends n>>();
        // This order is what callers see from aEx and is repeated in every chain below: TBComment
        // pairs with u_2, TBScanHistory with x, TBBitmap with q, TBSecKillAlarm with z, TBCityArea
        // with s, TBSearchHistory with y, TBCategoryTrans with r, TBCity with t, TBMerchandise
        // with v, TBRechargeableCard with w, and TBUserOfFN with aa.
        modelClasses.add(com.calmebex.market.storage.bean.TBComment.class);
        modelClasses.add(com.calmebex.market.storage.bean.TBScanHistory.class);
        modelClasses.add(com.calmebex.market.storage.bean.TBBitmap.class);
        modelClasses.add(com.calmebex.market.storage.bean.TBSecKillAlarm.class);
        modelClasses.add(com.calmebex.market.storage.bean.TBCityArea.class);
        modelClasses.add(com.calmebex.market.storage.bean.TBSearchHistory.class);
        modelClasses.add(com.calmebex.market.storage.bean.TBCategoryTrans.class);
        modelClasses.add(com.calmebex.market.storage.bean.TBCity.class);
        modelClasses.add(com.calmebex.market.storage.bean.TBMerchandise.class);
        modelClasses.add(com.calmebex.market.storage.bean.TBRechargeableCard.class);
        modelClasses.add(com.calmebex.market.storage.bean.TBUserOfFN.class);
        // The ArrayList is reachable only through this wrapper, so the list cannot change after
        // class initialization.
        MODEL_CLASSES = Collections.unmodifiableList(modelClasses);
    }

    @Override
    public Table a(Class<? extends n> clazz, io.realm.internal.d transaction) {
        // ad runs on the class before any comparison. The chain then decides by Class.equals,
        // which matches only the exact class object, so a subclass of a model class falls through
        // to the throw.
        ad(clazz);
        if (clazz.equals(com.calmebex.market.storage.bean.TBComment.class)) {
            return u_2.a(transaction);
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBScanHistory.class)) {
            return x.a(transaction);
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBBitmap.class)) {
            return q.a(transaction);
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBSecKillAlarm.class)) {
            return z.a(transaction);
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCityArea.class)) {
            return s.a(transaction);
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBSearchHistory.class)) {
            return y.a(transaction);
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCategoryTrans.class)) {
            return r.a(transaction);
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCity.class)) {
            return t.a(transaction);
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBMerchandise.class)) {
            return v.a(transaction);
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBRechargeableCard.class)) {
            return w.a(transaction);
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBUserOfFN.class)) {
            return aa.a(transaction);
        } else {
            // Reached for any class that is not among the eleven. Because the statement is a
            // throw, ae must return a Throwable, and the method exits with it instead of returning
            // null.
            throw ae(clazz);
        }
    }

    @Override
    public void b(Class<? extends n> clazz, io.realm.internal.d transaction) {
        ad(clazz);
        if (clazz.equals(com.calmebex.market.storage.bean.TBComment.class)) {
            u_2.b(transaction);
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBScanHistory.class)) {
            x.b(transaction);
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBBitmap.class)) {
            q.b(transaction);
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBSecKillAlarm.class)) {
            z.b(transaction);
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCityArea.class)) {
            s.b(transaction);
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBSearchHistory.class)) {
            y.b(transaction);
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCategoryTrans.class)) {
            r.b(transaction);
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCity.class)) {
            t.b(transaction);
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBMerchandise.class)) {
            v.b(transaction);
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBRechargeableCard.class)) {
            w.b(transaction);
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBUserOfFN.class)) {
            aa.b(transaction);
        } else {
            throw ae(clazz);
        }
    }

    @Override
    public List<String> T(Class<? extends n> clazz) {
        // Returns the List<String> from the paired class's static aEz exactly as received, with no
        // copy or wrapping here.
        ad(clazz);
        if (clazz.equals(com.calmebex.market.storage.bean.TBComment.class)) {
            return u_2.aEz();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBScanHistory.class)) {
            return x.aEz();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBBitmap.class)) {
            return q.aEz();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBSecKillAlarm.class)) {
            return z.aEz();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCityArea.class)) {
            return s.aEz();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBSearchHistory.class)) {
            return y.aEz();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCategoryTrans.class)) {
            return r.aEz();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCity.class)) {
            return t.aEz();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBMerchandise.class)) {
            return v.aEz();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBRechargeableCard.class)) {
            return w.aEz();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBUserOfFN.class)) {
            return aa.aEz();
        } else {
            throw ae(clazz);
        }
    }

    @Override
    public String J(Class<? extends n> clazz) {
        // Returns the String from the paired class's static aEy unchanged.
        ad(clazz);
        if (clazz.equals(com.calmebex.market.storage.bean.TBComment.class)) {
            return u_2.aEy();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBScanHistory.class)) {
            return x.aEy();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBBitmap.class)) {
            return q.aEy();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBSecKillAlarm.class)) {
            return z.aEy();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCityArea.class)) {
            return s.aEy();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBSearchHistory.class)) {
            return y.aEy();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCategoryTrans.class)) {
            return r.aEy();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCity.class)) {
            return t.aEy();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBMerchandise.class)) {
            return v.aEy();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBRechargeableCard.class)) {
            return w.aEy();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBUserOfFN.class)) {
            return aa.aEy();
        } else {
            throw ae(clazz);
        }
    }

    @Override
    public <E extends n> E U(Class<E> clazz) {
        ad(clazz);
        if (clazz.equals(com.calmebex.market.storage.bean.TBComment.class)) {
            // For example, U(TBComment.class) returns a new u_2 typed as TBComment.
            return clazz.cast(new u_2());
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBScanHistory.class)) {
            return clazz.cast(new x());
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBBitmap.class)) {
            return clazz.cast(new q());
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBSecKillAlarm.class)) {
            return clazz.cast(new z());
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCityArea.class)) {
            return clazz.cast(new s());
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBSearchHistory.class)) {
            return clazz.cast(new y());
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCategoryTrans.class)) {
            return clazz.cast(new r());
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCity.class)) {
            return clazz.cast(new t());
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBMerchandise.class)) {
            return clazz.cast(new v());
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBRechargeableCard.class)) {
            return clazz.cast(new w());
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBUserOfFN.class)) {
            return clazz.cast(new aa());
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
        if (clazz.equals(com.calmebex.market.storage.bean.TBComment.class)) {
            return u_2.aEA();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBScanHistory.class)) {
            return x.aEA();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBBitmap.class)) {
            return q.aEA();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBSecKillAlarm.class)) {
            return z.aEA();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCityArea.class)) {
            return s.aEA();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBSearchHistory.class)) {
            return y.aEA();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCategoryTrans.class)) {
            return r.aEA();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCity.class)) {
            return t.aEA();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBMerchandise.class)) {
            return v.aEA();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBRechargeableCard.class)) {
            return w.aEA();
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBUserOfFN.class)) {
            return aa.aEA();
        } else {
            throw ae(clazz);
        }
    }

    @Override
    public <E extends n> E a(e realm, E obj, boolean update, Map<n,io.realm.internal.j> cache) {
        // 代理对象取其父类，即真正的模型类
        Class clazz = (obj instanceof io.realm.internal.j) ? obj.getClass().getSuperclass() : obj.getClass();

        // The superclass step matters because the chain uses equals. An instance whose class
        // implements io.realm.internal.j and extends TBComment matches the TBComment branch, while
        // a subclass of a model that does not implement j keeps its own class and falls through to
        // the throw.
        if (clazz.equals(com.calmebex.market.storage.bean.TBComment.class)) {
            // The (TBComment) cast succeeds for both plain and j instances, since the latter
            // extend TBComment. The raw Class makes clazz.cast return Object, hence the extra (E)
            // cast; update and cache are passed on untouched.
            return (E) clazz.cast(u_2.a(realm, (com.calmebex.market.storage.bean.TBComment) obj, update, cache));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBScanHistory.class)) {
            return (E) clazz.cast(x.a(realm, (com.calmebex.market.storage.bean.TBScanHistory) obj, update, cache));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBBitmap.class)) {
            return (E) clazz.cast(q.a(realm, (com.calmebex.market.storage.bean.TBBitmap) obj, update, cache));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBSecKillAlarm.class)) {
            return (E) clazz.cast(z.a(realm, (com.calmebex.market.storage.bean.TBSecKillAlarm) obj, update, cache));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCityArea.class)) {
            return (E) clazz.cast(s.a(realm, (com.calmebex.market.storage.bean.TBCityArea) obj, update, cache));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBSearchHistory.class)) {
            return (E) clazz.cast(y.a(realm, (com.calmebex.market.storage.bean.TBSearchHistory) obj, update, cache));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCategoryTrans.class)) {
            return (E) clazz.cast(r.a(realm, (com.calmebex.market.storage.bean.TBCategoryTrans) obj, update, cache));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCity.class)) {
            return (E) clazz.cast(t.a(realm, (com.calmebex.market.storage.bean.TBCity) obj, update, cache));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBMerchandise.class)) {
            return (E) clazz.cast(v.a(realm, (com.calmebex.market.storage.bean.TBMerchandise) obj, update, cache));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBRechargeableCard.class)) {
            return (E) clazz.cast(w.a(realm, (com.calmebex.market.storage.bean.TBRechargeableCard) obj, update, cache));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBUserOfFN.class)) {
            return (E) clazz.cast(aa.a(realm, (com.calmebex.market.storage.bean.TBUserOfFN) obj, update, cache));
        } else {
            throw ae(clazz);
        }
    }

    @Override
    public <E extends n> E a(Class<E> clazz, e realm, JSONObject json, boolean update)
            throws JSONException {
        // Each paired class is called through a differently named static method here: u_2.h, x.k,
        // q.d, z.m, s.f, y.l, r.e, t.g, v.i, w.j and aa.n. The JsonReader overload below uses the
        // same names with other arguments, so renaming one means changing both.
        ad(clazz);
        // A JSONException from the paired method propagates to the caller; nothing here catches
        // it.
        if (clazz.equals(com.calmebex.market.storage.bean.TBComment.class)) {
            return clazz.cast(u_2.h(realm, json, update));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBScanHistory.class)) {
            return clazz.cast(x.k(realm, json, update));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBBitmap.class)) {
            return clazz.cast(q.d(realm, json, update));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBSecKillAlarm.class)) {
            return clazz.cast(z.m(realm, json, update));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCityArea.class)) {
            return clazz.cast(s.f(realm, json, update));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBSearchHistory.class)) {
            return clazz.cast(y.l(realm, json, update));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCategoryTrans.class)) {
            return clazz.cast(r.e(realm, json, update));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCity.class)) {
            return clazz.cast(t.g(realm, json, update));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBMerchandise.class)) {
            return clazz.cast(v.i(realm, json, update));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBRechargeableCard.class)) {
            return clazz.cast(w.j(realm, json, update));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBUserOfFN.class)) {
            return clazz.cast(aa.n(realm, json, update));
        } else {
            throw ae(clazz);
        }
    }

    @Override
    public <E extends n> E a(Class<E> clazz, e realm, JsonReader reader)
            throws IOException {
        ad(clazz);
        if (clazz.equals(com.calmebex.market.storage.bean.TBComment.class)) {
            return clazz.cast(u_2.h(realm, reader));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBScanHistory.class)) {
            return clazz.cast(x.k(realm, reader));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBBitmap.class)) {
            return clazz.cast(q.d(realm, reader));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBSecKillAlarm.class)) {
            return clazz.cast(z.m(realm, reader));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCityArea.class)) {
            return clazz.cast(s.f(realm, reader));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBSearchHistory.class)) {
            return clazz.cast(y.l(realm, reader));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCategoryTrans.class)) {
            return clazz.cast(r.e(realm, reader));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBCity.class)) {
            return clazz.cast(t.g(realm, reader));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBMerchandise.class)) {
            return clazz.cast(v.i(realm, reader));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBRechargeableCard.class)) {
            return clazz.cast(w.j(realm, reader));
        } else if (clazz.equals(com.calmebex.market.storage.bean.TBUserOfFN.class)) {
            return clazz.cast(aa.n(realm, reader));
        } else {
            throw ae(clazz);
        }
    }
}
