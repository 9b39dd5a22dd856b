// Stand-in for AndroidX lifecycle's ViewModelProvider (in lifecycle-viewmodel, an AAR not on the class
// path): only its Factory interface, empty.
package androidx.lifecycle;

public class ViewModelProvider {
    public interface Factory {
    }
}
