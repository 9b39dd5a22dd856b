package radarevents;

import android.location.Location;

/**
 * What the host page hears from the radar built by RadarSettings.Builder.
 */
public interface RadarListener {
    /**
     * Hands over the radar UI object that was built, before its frames load.
     */
    void onOverlayCreated(Object overlay);

    /**
     * The location to centre on when the radar has no fix of its own.
     */
    Location getLocation();

    /**
     * The radar is in view again after its options panel was hidden.
     */
    void onStart();

    /**
     * The options panel now covers the radar.
     */
    void onStop();

    /**
     * The options panel was closed by the user.
     */
    void onClose();
}
