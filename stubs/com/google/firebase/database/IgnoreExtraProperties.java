/*
 * Stand-in for Firebase's realtime database annotation (not served by any registry here):
 * marks the classes that are written to the database.
 */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Nothing in this stub reads the annotation, while Firebase consults it when mapping data onto the
 * marked class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
