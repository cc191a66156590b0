// Stands in for Play Core's com.google.android.play.core.missingsplits.MissingSplitsManager (see the factory).
package com.google.android.play.core.missingsplits;

public class MissingSplitsManager {
    /** Disables the app and returns true when a required split is missing: never, in this one-APK build. */
    public boolean disableAppIfMissingRequiredSplits() {
        return false;
    }
}
