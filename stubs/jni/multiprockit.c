/* Stand-in for the app's absent native library libmultiprockit (MultiProcNative): event ids pass
 * between processes through named pipes (one FIFO per process), 8 bytes per event. */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <poll.h>
#include <stdint.h>
#include <sys/stat.h>
#include <unistd.h>

JNIEXPORT jint JNICALL Java_com_galnotra_avatar_mobile_multiprocess_MultiProcNative_openPipeFD(JNIEnv *env, jclass cls, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    if (mkfifo(p, 0600) != 0 && errno != EEXIST) { (*env)->ReleaseStringUTFChars(env, path, p); return -1; }
    int fd = open(p, O_RDWR); /* read-write: opening never waits for the other end */
    (*env)->ReleaseStringUTFChars(env, path, p);
    return fd;
}

JNIEXPORT void JNICALL Java_com_galnotra_avatar_mobile_multiprocess_MultiProcNative_sendEvent(JNIEnv *env, jclass cls, jint fd, jlong eventId) {
    int64_t v = eventId;
    if (fd > 0) (void) write(fd, &v, sizeof v);
}

/* Waits up to 100 ms for events on fd and hands each one to listener.onPipeEvent(long). */
JNIEXPORT void JNICALL Java_com_galnotra_avatar_mobile_multiprocess_MultiProcNative_epollWait(JNIEnv *env, jclass cls, jint fd, jobject listener) {
    struct pollfd pfd = { fd, POLLIN, 0 };
    if (fd <= 0) return;
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, listener), "onPipeEvent", "(J)V");
    while (poll(&pfd, 1, 100) > 0 && (pfd.revents & POLLIN)) {
        int64_t v;
        if (read(fd, &v, sizeof v) != sizeof v) return;
        (*env)->CallVoidMethod(env, listener, m, (jlong) v);
        if ((*env)->ExceptionCheck(env)) return;
    }
}

JNIEXPORT void JNICALL Java_com_galnotra_avatar_mobile_multiprocess_MultiProcNative_closePipeFD(JNIEnv *env, jclass cls, jint fd) {
    if (fd > 0) close(fd);
}
