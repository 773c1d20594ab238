/*
 * Marker annotation with no members for methods, retained at runtime so reflection can detect it
 * on a method.
 */
package com.android.jsbcmasterapp.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSBCAppSubscribe {
}
