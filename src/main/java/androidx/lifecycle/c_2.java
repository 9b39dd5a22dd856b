package androidx.lifecycle;

/**
 * Six callbacks, each given the l_2 source it concerns.
 */
public interface c_2 extends k_2 {
    void a(l_2 source);

    void c(l_2 source);

    void d(l_2 source);

    void e(l_2 source);

    void f(l_2 source);

    void g(l_2 source);
}
