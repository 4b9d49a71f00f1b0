// Stand-in for the missing companion q0 of the vendor ad-SDK class ms.bd.c.Pgl.r0 (vendor code, not served).
package ms.bd.c.Pgl;

import android.content.Context;

/**
 * A device-id provider that finds nothing: the callback is not called.
 */
public class q0 {

    public q0(Context context) {
    }

    public void a(r0.pblb callback) {
    }
}
