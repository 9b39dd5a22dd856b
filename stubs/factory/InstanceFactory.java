// Stand-in for AndroidX lifecycle's view-model factory interface (renamed; not served here).
package factory;

public interface InstanceFactory {
}
