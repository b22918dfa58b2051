/*
 * Stand-in for the module framework's marker (com.razerdp.annotations.modules), which is not to be had
 * here: it marks a class as a module service implementation. The services it marks are put in the
 * registries by hand.
 */
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
