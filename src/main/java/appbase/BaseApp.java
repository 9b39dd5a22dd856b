package appbase;

import android.app.Application;

/**
 * The application class the app's own application extends.
 */
public class BaseApp extends Application {
}
