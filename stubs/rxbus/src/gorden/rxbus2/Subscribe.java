/*
 * Stand-in for the gorden.rxbus2 library, written from this app's calls.
 */
package gorden.rxbus2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a registered object as a receiver of {@link RxBus#send} calls with the given code.
 * The method takes no argument, or one argument that receives the sent object.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {

    int code();

    ThreadMode threadMode();
}
