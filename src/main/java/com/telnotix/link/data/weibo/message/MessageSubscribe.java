/*
 * Runtime-visible annotation pairing a message type number, zero by default, with a required
 * class.
 */
package com.telnotix.link.data.weibo.message;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageSubscribe {
    int messageType() default 0;

    Class<?> classType();
}
