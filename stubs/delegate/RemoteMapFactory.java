// Stand-in for the Amazon maps SDK's map factory, which a maps service would hand in.
package delegate;

import android.content.Context;

public interface RemoteMapFactory {
   void initialize(Context context, DelegateOptions options);
}
