// Stand-in for the engine plug-in's permission request fragment (com.yasirkula.unity.RuntimePermissionsFragment), part of the engine host:
// it carries the permissions in its arguments ("RTP_Permissions").
package com.yasirkula.unity;

import android.app.Fragment;

public class RuntimePermissionsFragment extends Fragment {
}
