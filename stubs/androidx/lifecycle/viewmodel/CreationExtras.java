// Stand-in for AndroidX lifecycle's CreationExtras (in lifecycle-viewmodel, an AAR not on the class path).
package androidx.lifecycle.viewmodel;

public abstract class CreationExtras {
}
