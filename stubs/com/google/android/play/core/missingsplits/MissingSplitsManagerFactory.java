// Stands in for Play Core's com.google.android.play.core.missingsplits.MissingSplitsManagerFactory: this build
// is one APK with no splits, so no required split is ever missing.
package com.google.android.play.core.missingsplits;

import android.content.Context;

public class MissingSplitsManagerFactory {
    private MissingSplitsManagerFactory() {
    }

    public static MissingSplitsManager create(Context context) {
        return new MissingSplitsManager();
    }
}
