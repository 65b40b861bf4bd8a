/* Stand-in for the app's absent native library libnative-lib, which LimSDKNative loads after
 * liblim: its calls all go through liblim's stand-in (lim.c), so this library only has to load. */
#include <jni.h>
