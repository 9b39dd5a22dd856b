// Stand-in for AndroidX lifecycle's creation extras (renamed; not served here).
package extras;

public abstract class ExtrasBundle {
}
