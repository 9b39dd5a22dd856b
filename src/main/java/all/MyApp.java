/*
 * Application class that, after the base context is attached, passes itself to AppSetup.attach.
 */
package all;

import android.content.Context;

import appbase.AppSetup;
import appbase.BaseApp;

public class MyApp extends BaseApp {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppSetup.attach(this);
    }
}
