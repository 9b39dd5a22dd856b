// Stand-in for AndroidX lifecycle's owner interface (renamed; not served here).
package androidx.lifecycle;

public interface l_2 {
}
