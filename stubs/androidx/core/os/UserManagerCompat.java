// Stand-in for AndroidX core's UserManagerCompat: isUserUnlocked(context) tells whether the user has
// unlocked the device since it started, handing on to the platform's UserManager.
package androidx.core.os;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

public class UserManagerCompat {
    public static boolean isUserUnlocked(Context context) {
        return Build.VERSION.SDK_INT < 24 || context.getSystemService(UserManager.class).isUserUnlocked();
    }
}
