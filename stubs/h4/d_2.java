// Stand-in for the Google Maps SDK's MapFragment (obfuscated h4.d_2; not served here): shows a
// plain map-coloured area and hands its one map to callbacks by posting to the main thread.
package h4;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class d_2 extends Fragment {
    public final c_2 map = new c_2();

    /** newInstance */
    public static d_2 b() {
        return new d_2();
    }

    /** getMapAsync */
    public void a(f_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(map));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.parseColor("#DDE8D0"));
        return view;
    }
}
