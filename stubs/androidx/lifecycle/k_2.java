// Stand-in for AndroidX lifecycle's observer marker interface (renamed; not served here).
package androidx.lifecycle;

public interface k_2 {
}
