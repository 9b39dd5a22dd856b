package androidx.lifecycle;

/**
 * Six callbacks, each given the LifecycleOwner source it concerns.
 */
public interface c_2 extends LifecycleObserver {
    void a(LifecycleOwner source);

    void c(LifecycleOwner source);

    void d(LifecycleOwner source);

    void e(LifecycleOwner source);

    void f(LifecycleOwner source);

    void g(LifecycleOwner source);
}
