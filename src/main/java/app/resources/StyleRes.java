/*
 * Holds the resource id of the themed checkbox widget style.
 */
package app.resources;

import com.deluxeware.ixraro.R;

public final class StyleRes {
    public static final int checkBoxStyle = R.style.Widget_ThemedCheckBox;

    private StyleRes() {
    }
}
