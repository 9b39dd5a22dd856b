// Stand-in for AndroidX core's CompoundButtonCompat (not served here): hands on to the platform's
// button tint calls.
package androidx.core.widget;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

public final class c_2 {
    private c_2() {
    }

    public static ColorStateList b(CompoundButton button) {
        return button.getButtonTintList();
    }

    public static void d(CompoundButton button, ColorStateList tint) {
        button.setButtonTintList(tint);
    }
}
