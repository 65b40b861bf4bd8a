// Stand-in for the engine plug-in's permission callback (com.yasirkula.unity.RuntimePermissionsReceiver), part of the engine host.
package com.yasirkula.unity;

public interface RuntimePermissionsReceiver {
    void OnPermissionResult(String result);
}
