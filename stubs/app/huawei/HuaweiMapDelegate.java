// Stand-in for the app's delegate over the Huawei map SDK (not served here): its support check asks
// the package manager for HMS Core; no map engine is here, so even then it attaches no map.
package app.huawei;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import app.map.MapWrapper;
import app.map.UnavailableMapDelegate;

public class HuaweiMapDelegate extends UnavailableMapDelegate {
    public boolean checkSupport(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void attach(MapWrapper host, ViewGroup container, boolean enabled) {
    }
}
