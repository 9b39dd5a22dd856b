// Stand-in for Play services' LifecycleFragment: the host that starts an activity for a result.
package com.google.android.gms.common.api.internal;

import android.content.Intent;

public interface LifecycleFragment {
   void startActivityForResult(Intent intent, int requestCode);
}
