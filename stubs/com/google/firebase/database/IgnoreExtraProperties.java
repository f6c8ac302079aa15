// Stand-in for firebase-database's IgnoreExtraProperties annotation (not served); read by the in-process Firestore stand-in.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stored fields that the class has no property for are skipped when reading it. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
