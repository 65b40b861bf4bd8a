/* Stand-in for the engine's C++ runtime libc++_shared: UnityServer loads it before the engine's other
 * libraries; the stand-ins need nothing from it. */
