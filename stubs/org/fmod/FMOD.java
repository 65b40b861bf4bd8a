// Stand-in for the FMOD audio engine's Java side (org.fmod.FMOD), part of the engine host: nothing to set up.
package org.fmod;

import android.content.Context;

public class FMOD {
    public static void init(Context context) {
    }
}
