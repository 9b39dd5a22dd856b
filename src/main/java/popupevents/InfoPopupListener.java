/*
 * Base class an InfoPopup calls back into: hide() leads to onHidden, dismiss() and the close view
 * lead to onDismissed, and onShown runs as the slide-in starts.
 */
package popupevents;

import android.view.ViewGroup;

import popup.InfoPopup;

/**
 * Hooks of an InfoPopup. Each does nothing unless overridden; overrides call super.
 */
public abstract class InfoPopupListener {

    public void onShown(InfoPopup popup) {
    }

    public void onHidden(InfoPopup popup) {
    }

    /**
     * The user closed the popup, or its owner dismissed it.
     */
    public void onDismissed(InfoPopup popup) {
    }

    /**
     * Returns true when it gave the content its background; false keeps the popup's own.
     */
    public boolean onApplyBackground(ViewGroup content) {
        return false;
    }

    /**
     * The content holds only the close view when this runs; the owner adds its views here.
     */
    public void onContentCreated(ViewGroup content) {
    }
}
