package app.coroutine;

/**
 * The continuation a suspending call resumes with its result of type T.
 */
public interface Resumable<T> {
}
