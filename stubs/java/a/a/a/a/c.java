package a.a.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash-reporting SDK's entry point (Fabric), which no registry serves. a(...)
 * only logs each kit it is given as started; nothing is collected or sent.
 */
public class c {
    /**
     * Only logs; Fabric.with initializes the kits.
     */
    public static void a(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "started " + kit.getClass().getSimpleName());
        }
    }
}
