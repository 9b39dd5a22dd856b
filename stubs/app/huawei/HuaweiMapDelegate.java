// Stand-in for the app's delegate over the Huawei map SDK (not served here): with no Huawei map
// services on the device, its support check says no and it never attaches a map.
package app.huawei;

import android.content.Context;
import android.view.ViewGroup;

import app.map.MapWrapper;
import app.map.UnavailableMapDelegate;

public class HuaweiMapDelegate extends UnavailableMapDelegate {
    public boolean checkSupport(Context context) {
        return false;
    }

    public void attach(MapWrapper host, ViewGroup container, boolean enabled) {
    }
}
