// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager), which no registry serves.
package com.igexin.sdk;

import android.content.Context;

/**
 * Push service that is not rebuilt: alias (un)binding is accepted and nothing is pushed.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean bindAlias(Context context, String alias) {
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        return true;
    }
}
