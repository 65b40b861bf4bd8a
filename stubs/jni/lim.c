/* Stand-in for the app's absent native IM library liblim (LimSDKNative): each native call is
 * handed to the Kotlin stand-in of the IM server, lim.LimServer (stubs/lim/LimServer.kt), which
 * answers through the callback and sends its events back through LimSDKNative.onEventNative. */
#include <jni.h>

static jclass server(JNIEnv *env) { return (*env)->FindClass(env, "lim/LimServer"); }

static jmethodID method(JNIEnv *env, jclass cls, const char *name, const char *sig) {
    return cls ? (*env)->GetStaticMethodID(env, cls, name, sig) : NULL;
}

JNIEXPORT jlong JNICALL Java_com_ll_imlibrary_sdkwrapper_LimSDKNative_initializeNative(JNIEnv *env, jclass cls, jstring serverId, jstring config) {
    jclass s = server(env);
    jmethodID m = method(env, s, "initialize", "(Ljava/lang/String;Ljava/lang/String;)J");
    return m ? (*env)->CallStaticLongMethod(env, s, m, serverId, config) : 0;
}

JNIEXPORT void JNICALL Java_com_ll_imlibrary_sdkwrapper_LimSDKNative_destroyNative(JNIEnv *env, jclass cls, jlong ctx) {
    jclass s = server(env);
    jmethodID m = method(env, s, "destroy", "(J)V");
    if (m) (*env)->CallStaticVoidMethod(env, s, m, ctx);
}

JNIEXPORT void JNICALL Java_com_ll_imlibrary_sdkwrapper_LimSDKNative_callMethodNative(JNIEnv *env, jclass cls, jlong ctx, jstring request, jobject callback) {
    jclass s = server(env);
    jmethodID m = method(env, s, "callMethod", "(JLjava/lang/String;Lcom/ll/imlibrary/sdkwrapper/ILimCallMethodCallback;)V");
    if (m) (*env)->CallStaticVoidMethod(env, s, m, ctx, request, callback);
}

JNIEXPORT void JNICALL Java_com_ll_imlibrary_sdkwrapper_LimSDKNative_setConfigNative(JNIEnv *env, jclass cls, jlong ctx, jstring config) {
    jclass s = server(env);
    jmethodID m = method(env, s, "setConfig", "(JLjava/lang/String;)V");
    if (m) (*env)->CallStaticVoidMethod(env, s, m, ctx, config);
}
