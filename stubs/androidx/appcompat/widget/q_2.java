// Stand-in for AppCompat's AppCompatImageView (not served here): the platform ImageView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class q_2 extends android.widget.ImageView {
    public q_2(Context context) {
        super(context);
    }

    public q_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
