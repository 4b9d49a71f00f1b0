// Stand-in for the missing companion y0 of the vendor ad-SDK class ms.bd.c.Pgl.r0 (vendor code, not served).
package ms.bd.c.Pgl;

import android.content.Context;

/**
 * A device-id provider that finds nothing.
 */
public class y0 {

    public y0(Context context) {
    }

    public String a() {
        return null;
    }
}
