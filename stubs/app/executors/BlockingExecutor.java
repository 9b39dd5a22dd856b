// Stand-in for Firebase's component framework: the qualifier of the executor for blocking work.
package app.executors;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BlockingExecutor {
}
