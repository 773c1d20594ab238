/*
 * Runtime-retained method marker. The bus reads it by reflection when an object registers, and it
 * selects which public onVojsInfo method receives sent objects.
 */
package com.android.jsbcmasterapp.jsbccore.vojsubscribe;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface VojsSubscribe {
}
