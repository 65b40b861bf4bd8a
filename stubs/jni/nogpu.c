/*
 * Stand-in for the device's GPU driver behind android.opengl's EGL (the host has none). The JVM
 * loads it as an agent (-agentpath in pom.xml's surefire argLine), which lets it answer the
 * native methods of the framework's EGLImpl, a class Robolectric leaves to the plain class
 * loader: EGL loads, finds no display, and terminating that display fails, so a GPU probe
 * ends with "no GPU info".
 */
#include <jni.h>

JNIEXPORT jint JNICALL Agent_OnLoad(void *vm, char *options, void *reserved) { return 0; }

JNIEXPORT void JNICALL Java_com_google_android_gles_1jni_EGLImpl__1nativeClassInit(JNIEnv *env, jclass cls) {}

JNIEXPORT jlong JNICALL Java_com_google_android_gles_1jni_EGLImpl__1eglGetDisplay(JNIEnv *env, jobject self, jobject display) { return 0; }

JNIEXPORT jboolean JNICALL Java_com_google_android_gles_1jni_EGLImpl_eglTerminate(JNIEnv *env, jobject self, jobject display) { return JNI_FALSE; }

JNIEXPORT void JNICALL Java_com_google_android_gles_1jni_GLImpl__1nativeClassInit(JNIEnv *env, jclass cls) {}
