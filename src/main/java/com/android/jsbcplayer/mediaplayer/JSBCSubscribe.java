package com.android.jsbcplayer.mediaplayer;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 播放器事件订阅注解
 * Marks the public onJSBCPlayerEvent(Object) method of an object registered on MediaEventBus.
 * RUNTIME retention keeps the mark readable by reflection.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSBCSubscribe {
}
