/*
 * Runtime-retained annotation pairing a message type number (default 0) with a required class,
 * readable by reflection.
 */
package com.telnotix.link.helpers.weibo.message;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageSubscribe {
    int messageType() default 0;
    Class<?> classType();
}
