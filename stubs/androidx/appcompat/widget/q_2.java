// Stand-in for AppCompat's AppCompatImageView (obfuscated q_2; not served here): the platform ImageView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class q_2 extends ImageView {
    public q_2(Context context) {
        super(context);
    }

    public q_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
