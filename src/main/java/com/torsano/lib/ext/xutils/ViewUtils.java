/*
 * Walks the target's class chain upward from its own class. For each field carrying ViewInject, it
 * looks up that id under the root and assigns the view reflectively. The activity overload
 * searches the window's decor view, and the view overload uses the view as both target and root.
 */
package com.torsano.lib.ext.xutils;

import android.app.Activity;
import android.view.View;

import com.torsano.lib.ext.xutils.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * Fills the @ViewInject fields of an object (and its superclasses) with the views of their ids,
 * looked up in an activity or a view.
 */
public class ViewUtils {

    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(View view) {
        inject(view, view);
    }

    public static void inject(Object target, View root) {
        if (target == null || root == null) {
            return;
        }
        // The walk stops at the first framework class (name starting with android. or java.), so
        // fields declared in those classes are never scanned.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = root.findViewById(inject.value());
                // An id that is not found leaves the field as it was instead of failing.
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    // A view whose type does not fit the field fails here, and the message names
                    // the class and the field.
                    throw new RuntimeException("cannot inject " + c.getSimpleName() + "." + field.getName(), e);
                }
            }
        }
    }
}
