// Stand-in for Play services' lifecycle fragment: the host that starts an activity for a result.
package com.google.android.gms.common.api.internal;

import android.content.Intent;

public interface g_2 {
   void startActivityForResult(Intent intent, int requestCode);
}
