/*
 * Stand-in for the vendor's native NetClientSDK library that com.tg.libes.LibES loads: the ES
 * client calls over a table of handles (logins, outgoing streams, plays). There is no ES server,
 * so no callback is ever invoked; unknown handles give -1. Logins need TGES_Init (until
 * TGES_Destroy) and a server address and user name. standin.EsServer (stubs/java) plays the
 * server's side: it opens a login's forwarding stream and tells the frames it received.
 */
#include <jni.h>
#include <pthread.h>

#define MAX_HANDLES 256

enum { FREE = 0, LOGIN, SEND_STREAM, PLAY };

static int kinds[MAX_HANDLES];   /* index = handle; 0 is never handed out */
static int owners[MAX_HANDLES];  /* a play's login handle */
static int cameras[MAX_HANDLES]; /* a play's camera index */
static int frames[MAX_HANDLES];  /* frames received on an outgoing stream */
static int initialized;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static jint new_handle(int kind, int owner, int camera)
{
    jint h = -1;
    pthread_mutex_lock(&lock);
    for (int i = 1; i < MAX_HANDLES; i++) {
        if (kinds[i] == FREE) {
            kinds[i] = kind;
            owners[i] = owner;
            cameras[i] = camera;
            frames[i] = 0;
            h = i;
            break;
        }
    }
    pthread_mutex_unlock(&lock);
    return h;
}

static int is_kind(jint h, int kind)
{
    pthread_mutex_lock(&lock);
    int yes = h > 0 && h < MAX_HANDLES && kinds[h] == kind;
    pthread_mutex_unlock(&lock);
    return yes;
}

/* Frees the handle and, for a login, its plays; -1 when it is not of that kind. */
static jint free_handle(jint h, int kind)
{
    jint result = -1;
    pthread_mutex_lock(&lock);
    if (h > 0 && h < MAX_HANDLES && kinds[h] == kind) {
        kinds[h] = FREE;
        if (kind == LOGIN) {
            for (int i = 1; i < MAX_HANDLES; i++) {
                if (kinds[i] == PLAY && owners[i] == h)
                    kinds[i] = FREE;
            }
        }
        result = 0;
    }
    pthread_mutex_unlock(&lock);
    return result;
}

static int is_empty(JNIEnv *env, jstring s)
{
    return s == NULL || (*env)->GetStringLength(env, s) == 0;
}

JNIEXPORT jint JNICALL Java_com_tg_libes_LibES_TGES_1Init(JNIEnv *env, jobject self)
{
    initialized = 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tg_libes_LibES_TGES_1Destroy(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    for (int i = 0; i < MAX_HANDLES; i++)
        kinds[i] = FREE;
    initialized = 0;
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tg_libes_LibES_TGES_1Login(JNIEnv *env, jobject self, jstring server, jshort port,
        jstring user, jstring pwd, jlong gatewayId, jobject alarmCallback, jobject yuvCallback)
{
    if (!initialized || is_empty(env, server) || is_empty(env, user))
        return -1;
    return new_handle(LOGIN, 0, 0);
}

JNIEXPORT jint JNICALL Java_com_tg_libes_LibES_TGES_1Logout(JNIEnv *env, jobject self, jint handle)
{
    return free_handle(handle, LOGIN);
}

JNIEXPORT jint JNICALL Java_com_tg_libes_LibES_TGES_1AuthorizeCamera(JNIEnv *env, jobject self, jint esHandle,
        jstring camera)
{
    return is_kind(esHandle, LOGIN) ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_tg_libes_LibES_TGES_1UpdateCameraStatus(JNIEnv *env, jobject self, jint esHandle,
        jstring cameraInfo)
{
    return is_kind(esHandle, LOGIN) ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_tg_libes_LibES_TGES_1SendData(JNIEnv *env, jobject self, jint esHandle,
        jbyteArray data, jint sendLen)
{
    return is_kind(esHandle, LOGIN) ? sendLen : -1;
}

JNIEXPORT jint JNICALL Java_com_tg_libes_LibES_TGES_1SendRealStream(JNIEnv *env, jobject self, jint streamHandle,
        jbyteArray data, jint width, jint height, jint videoLen, jint audioLen, jlong time)
{
    if (!is_kind(streamHandle, SEND_STREAM))
        return -1;
    pthread_mutex_lock(&lock);
    frames[streamHandle]++;
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tg_libes_LibES_TGES_1StartRealPlay(JNIEnv *env, jobject self, jint esHandle,
        jlong nodeId, jint index, jobject decCallback, jobject yuvCallback, jobject notify)
{
    if (!is_kind(esHandle, LOGIN))
        return -1;
    return new_handle(PLAY, esHandle, index);
}

/* Stops the login's plays of that camera index. */
JNIEXPORT jint JNICALL Java_com_tg_libes_LibES_TGES_1StopRealPlay(JNIEnv *env, jobject self, jint esHandle,
        jint cameraIndex)
{
    if (!is_kind(esHandle, LOGIN))
        return -1;
    pthread_mutex_lock(&lock);
    for (int i = 1; i < MAX_HANDLES; i++) {
        if (kinds[i] == PLAY && owners[i] == esHandle && cameras[i] == cameraIndex)
            kinds[i] = FREE;
    }
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tg_libes_LibES_TGES_1StartSendRealStream(JNIEnv *env, jobject self, jstring server,
        jshort port, jlong gatewayId, jint sesHandle)
{
    if (!is_kind(sesHandle, LOGIN))
        return -1;
    return new_handle(SEND_STREAM, sesHandle, 0);
}

JNIEXPORT jint JNICALL Java_com_tg_libes_LibES_TGES_1StopSendRealStream(JNIEnv *env, jobject self, jint streamHandle)
{
    return free_handle(streamHandle, SEND_STREAM);
}

JNIEXPORT jint JNICALL Java_com_tg_libes_LibES_TGES_1UpdateGpsInfo(JNIEnv *env, jobject self, jint esHandle, jint id,
        jint longitude, jint latitude)
{
    return is_kind(esHandle, LOGIN) ? 0 : -1;
}

/* standin.EsServer.openStream: the server opens a forwarding stream for a login (before its video request). */
JNIEXPORT jint JNICALL Java_standin_EsServer_openStream(JNIEnv *env, jclass cls, jint loginHandle)
{
    if (!is_kind(loginHandle, LOGIN))
        return -1;
    return new_handle(SEND_STREAM, loginHandle, 0);
}

/* standin.EsServer.framesReceived: frames sent on an open outgoing stream, -1 when it is not open. */
JNIEXPORT jint JNICALL Java_standin_EsServer_framesReceived(JNIEnv *env, jclass cls, jint streamHandle)
{
    pthread_mutex_lock(&lock);
    jint n = streamHandle > 0 && streamHandle < MAX_HANDLES && kinds[streamHandle] == SEND_STREAM
            ? frames[streamHandle] : -1;
    pthread_mutex_unlock(&lock);
    return n;
}
