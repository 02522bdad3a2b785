package com.dorvinia.cylavik.itnet2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares a task class's defaults (read by AbstractTaskWrapper): command id, the HTTP host and
 * path, and which channels may carry it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskConfig {
    int cmdId() default -1;

    String host() default "";

    String path() default "";

    boolean longChannelSupport() default true;

    boolean shortChannelSupport() default false;
}
