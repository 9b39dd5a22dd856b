// Stand-in for Firebase's component framework: the qualifier of the executor for blocking work.
package com.google.firebase.annotations.concurrent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Blocking {
}
