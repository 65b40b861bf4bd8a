/* Stand-in for the engine's native bridge libbinding (SandboxSDK's native methods): each call is
 * handed to the engine stand-in com.unity3d.player.EngineStandIn in stubs/. */
#include <jni.h>

static jclass engine(JNIEnv *env) {
    return (*env)->FindClass(env, "com/unity3d/player/EngineStandIn");
}

static void call(JNIEnv *env, const char *name, const char *sig, jobject arg) {
    jclass c = engine(env);
    if (c != NULL) (*env)->CallStaticVoidMethod(env, c, (*env)->GetStaticMethodID(env, c, name, sig), arg);
}

JNIEXPORT void JNICALL Java_com_lanrinia_sandbox_SandboxSDK_initializeAndroidEnv(JNIEnv *env, jobject self, jobject context) {
    call(env, "initializeAndroidEnv", "(Landroid/content/Context;)V", context);
}

JNIEXPORT void JNICALL Java_com_lanrinia_sandbox_SandboxSDK_sendFlatbuffer(JNIEnv *env, jobject self, jbyteArray bytes, jint size) {
    call(env, "sendFlatbuffer", "([B)V", bytes);
}

JNIEXPORT void JNICALL Java_com_lanrinia_sandbox_SandboxSDK_sendVoiceFlatBufferSync(JNIEnv *env, jobject self, jbyteArray bytes, jint size) {
    call(env, "sendFlatbuffer", "([B)V", bytes);
}

JNIEXPORT jbyteArray JNICALL Java_com_lanrinia_sandbox_SandboxSDK_getFlatBufferFromEngine(JNIEnv *env, jobject self, jbyteArray bytes, jint size) {
    jclass c = engine(env);
    if (c == NULL) return NULL;
    return (jbyteArray) (*env)->CallStaticObjectMethod(env, c, (*env)->GetStaticMethodID(env, c, "getFlatBufferFromEngine", "([B)[B"), bytes);
}
