// Stand-in for Fabric (crash-report SDK, not served here): with() accepts the kits and does
// nothing; no crash reports are sent.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
