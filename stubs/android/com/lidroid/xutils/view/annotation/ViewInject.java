// Stand-in for xUtils 2 (com.lidroid.xutils) view injection annotation: no registry serves xUtils 2.
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field to be filled with the view of this id by {@link com.lidroid.xutils.ViewUtils#inject}. */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int value();
}
