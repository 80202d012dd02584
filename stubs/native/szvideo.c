/*
 * Stand-in for libszvideo, the native library that the classes in m2/szvideo/jni load with
 * System.loadLibrary("szvideo"). The real library is not available; this one lets that code run
 * on a JVM host (Robolectric). Written from the Java callers:
 *  - JniSzVideo: yuv2nv21 (the packed YUV that m2.szvideo.filter.FilterRgb2Yuv reads back, 4 bytes
 *    a pixel holding Y,U,V, to NV21) and rotateNv21 (real pixel rotation and mirroring).
 *  - JniVideoNalu.parser: splits an Annex-B buffer at its start codes and calls onNalu once per NAL
 *    unit with the H.264 NAL type (what VideoDecoder switches on), the unit with its start code,
 *    and its length.
 *  - JniRtmpSender / JniRtmpReceiver: no RTMP. Senders and receivers in this process meet in an
 *    in-process relay keyed by the stream path of the URL ("/live/<id>", the part after the host):
 *    what a sender pushes goes to every started receiver of the same path (video from the next key
 *    frame on). Status is "connected" once a well-formed rtmp:// URL is started, "connect failed"
 *    for a malformed one. Bitrates are measured over the data pushed.
 *  - JniGpuRead.ReadData: there is no GPU on the host, so the array is left as the caller gave it.
 * Build: stubs/native/build.sh (gcc, into target/native/libszvideo.so).
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

/* RtmpSender / RtmpReceiver SERVER_STATUS_* */
enum { ST_NULL = 0, ST_CONNECTING = 1, ST_SUCCESS = 2, ST_FAILED = 3, ST_DISCONNECT = 4 };

static const char *status_desc(int status) {
    switch (status) {
    case ST_CONNECTING: return "连接中";
    case ST_SUCCESS: return "连接成功";
    case ST_FAILED: return "连接失败";
    case ST_DISCONNECT: return "连接断开";
    default: return "未连接";
    }
}

typedef struct { long long start_ms; long long bits; int rate; } rate_t;

typedef struct sender {
    struct sender *next;
    char *path;
    int started, status, send_video, send_audio;
    int has_video, has_audio, h265;
    rate_t video_rate, audio_rate;
} sender_t;

typedef struct receiver {
    struct receiver *next;
    jobject listener;
    jmethodID on_video, on_audio, on_status;
    char *path;
    int started, status, video_started;
} receiver_t;

static pthread_mutex_t g_lock;
static pthread_once_t g_once = PTHREAD_ONCE_INIT;
static sender_t *g_senders;
static receiver_t *g_receivers;

static void init_lock(void) {
    pthread_mutexattr_t attr;
    pthread_mutexattr_init(&attr);
    /* a callback into Java may come back into this library on the same thread */
    pthread_mutexattr_settype(&attr, PTHREAD_MUTEX_RECURSIVE);
    pthread_mutex_init(&g_lock, &attr);
}
static void lock(void) { pthread_once(&g_once, init_lock); pthread_mutex_lock(&g_lock); }
static void unlock(void) { pthread_mutex_unlock(&g_lock); }

static long long now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (long long)ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

static void rate_add(rate_t *r, int bytes) {
    long long now = now_ms();
    if (r->start_ms == 0) r->start_ms = now;
    r->bits += (long long)bytes * 8;
    if (now - r->start_ms >= 1000) {
        r->rate = (int)(r->bits * 1000 / (now - r->start_ms));
        r->start_ms = now;
        r->bits = 0;
    }
}

static int rate_get(rate_t *r) {
    /* nothing pushed for two seconds: the rate has dropped to 0 */
    if (r->start_ms == 0 || now_ms() - r->start_ms >= 2000) return 0;
    return r->rate;
}

/* "rtmp://host[:port]/app/stream" -> "/app/stream"; NULL when the URL is not of that form */
static char *stream_path(JNIEnv *env, jstring url) {
    if (url == NULL) return NULL;
    const char *u = (*env)->GetStringUTFChars(env, url, NULL);
    char *res = NULL;
    if (u != NULL && strncmp(u, "rtmp://", 7) == 0) {
        const char *host = u + 7;
        const char *slash = strchr(host, '/');
        if (slash != NULL && slash != host && slash[1] != '\0') res = strdup(slash);
    }
    if (u != NULL) (*env)->ReleaseStringUTFChars(env, url, u);
    return res;
}

/* ---- Annex-B helpers ---- */

/* offset of the next start code at or after pos, or len; *sc gets its length (3 or 4) */
static int next_start_code(const unsigned char *d, int pos, int len, int *sc) {
    for (int i = pos; i + 2 < len; i++) {
        if (d[i] == 0 && d[i + 1] == 0) {
            if (d[i + 2] == 1) { *sc = 3; return i; }
            if (i + 3 < len && d[i + 2] == 0 && d[i + 3] == 1) { *sc = 4; return i; }
        }
    }
    *sc = 0;
    return len;
}

static int is_key_frame(const unsigned char *d, int len, int h265) {
    int sc, pos = next_start_code(d, 0, len, &sc);
    while (pos < len) {
        int hdr = pos + sc;
        if (hdr < len) {
            int type = h265 ? (d[hdr] >> 1) & 0x3f : d[hdr] & 0x1f;
            if (h265 ? ((type >= 16 && type <= 21) || (type >= 32 && type <= 34)) : (type == 5 || type == 7)) return 1;
        }
        pos = next_start_code(d, hdr, len, &sc);
    }
    return 0;
}

static void check_exception(JNIEnv *env) {
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

/* ---- JniSzVideo ---- */

JNIEXPORT void JNICALL Java_m2_szvideo_jni_JniSzVideo_yuv2nv21(JNIEnv *env, jclass cls, jbyteArray yuv, jbyteArray nv21, jint w, jint h) {
    if (yuv == NULL || nv21 == NULL || w <= 0 || h <= 0) return;
    if ((*env)->GetArrayLength(env, yuv) < w * h * 4 || (*env)->GetArrayLength(env, nv21) < w * h * 3 / 2) return;
    unsigned char *in = (*env)->GetPrimitiveArrayCritical(env, yuv, NULL);
    unsigned char *out = (*env)->GetPrimitiveArrayCritical(env, nv21, NULL);
    if (in != NULL && out != NULL) {
        unsigned char *vu = out + w * h;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                const unsigned char *p = in + (y * w + x) * 4;
                out[y * w + x] = p[0];
                if (!(y & 1) && !(x & 1)) {
                    /* one V,U pair for each 2x2 block, from its top-left pixel */
                    unsigned char *q = vu + (y / 2) * w + x;
                    q[0] = p[2];
                    q[1] = p[1];
                }
            }
        }
    }
    if (out != NULL) (*env)->ReleasePrimitiveArrayCritical(env, nv21, out, 0);
    if (in != NULL) (*env)->ReleasePrimitiveArrayCritical(env, yuv, in, JNI_ABORT);
}

/* rotates (clockwise, 0/90/180/270) a plane of w x h elements of esize bytes, then mirrors left-right */
static void rotate_plane(const unsigned char *in, unsigned char *out, int w, int h, int esize, int rotation, int mirror) {
    int ow = (rotation == 90 || rotation == 270) ? h : w;
    int oh = (rotation == 90 || rotation == 270) ? w : h;
    for (int y = 0; y < oh; y++) {
        for (int x = 0; x < ow; x++) {
            int sx, sy;
            switch (rotation) {
            case 90: sx = y; sy = h - 1 - x; break;
            case 180: sx = w - 1 - x; sy = h - 1 - y; break;
            case 270: sx = w - 1 - y; sy = x; break;
            default: sx = x; sy = y; break;
            }
            int dx = mirror ? ow - 1 - x : x;
            memcpy(out + (y * ow + dx) * esize, in + (sy * w + sx) * esize, esize);
        }
    }
}

JNIEXPORT void JNICALL Java_m2_szvideo_jni_JniSzVideo_rotateNv21(JNIEnv *env, jclass cls, jint rotation, jboolean mirror_y,
        jbyteArray inArr, jbyteArray outArr, jint width, jint height) {
    int size = width * height * 3 / 2;
    if (inArr == NULL || outArr == NULL || width <= 0 || height <= 0 || (width & 1) || (height & 1)) return;
    if ((*env)->GetArrayLength(env, inArr) < size || (*env)->GetArrayLength(env, outArr) < size) return;
    rotation = ((rotation % 360) + 360) % 360;
    unsigned char *in = (*env)->GetPrimitiveArrayCritical(env, inArr, NULL);
    unsigned char *out = (*env)->GetPrimitiveArrayCritical(env, outArr, NULL);
    if (in != NULL && out != NULL) {
        rotate_plane(in, out, width, height, 1, rotation, mirror_y);
        rotate_plane(in + width * height, out + width * height, width / 2, height / 2, 2, rotation, mirror_y);
    }
    if (out != NULL) (*env)->ReleasePrimitiveArrayCritical(env, outArr, out, 0);
    if (in != NULL) (*env)->ReleasePrimitiveArrayCritical(env, inArr, in, JNI_ABORT);
}

/* ---- JniGpuRead ---- */

JNIEXPORT void JNICALL Java_m2_szvideo_jni_JniGpuRead_ReadData(JNIEnv *env, jclass cls, jbyteArray data, jint textureID, jint width, jint height) {
    /* no GPU on the host: nothing to read, the caller's array stays as it is */
}

/* ---- JniVideoNalu ---- */

JNIEXPORT jint JNICALL Java_m2_szvideo_jni_JniVideoNalu_parser(JNIEnv *env, jclass cls, jbyteArray data, jint size, jobject listener) {
    if (data == NULL || listener == NULL || size <= 0) return 0;
    if (size > (*env)->GetArrayLength(env, data)) size = (*env)->GetArrayLength(env, data);
    jclass lc = (*env)->GetObjectClass(env, listener);
    jmethodID on_nalu = (*env)->GetMethodID(env, lc, "onNalu", "(I[BI)V");
    if (on_nalu == NULL) { check_exception(env); return 0; }
    unsigned char *buf = malloc(size);
    if (buf == NULL) return 0;
    (*env)->GetByteArrayRegion(env, data, 0, size, (jbyte *)buf);
    int count = 0, sc, pos = next_start_code(buf, 0, size, &sc);
    while (pos < size) {
        int nsc, next = next_start_code(buf, pos + sc, size, &nsc);
        int len = next - pos;
        if (len > sc) {
            jbyteArray nal = (*env)->NewByteArray(env, len);
            if (nal == NULL) { check_exception(env); break; }
            (*env)->SetByteArrayRegion(env, nal, 0, len, (jbyte *)(buf + pos));
            (*env)->CallVoidMethod(env, listener, on_nalu, (jint)(buf[pos + sc] & 0x1f), nal, (jint)len);
            check_exception(env);
            (*env)->DeleteLocalRef(env, nal);
            count++;
        }
        pos = next;
        sc = nsc;
    }
    free(buf);
    (*env)->DeleteLocalRef(env, lc);
    return count;
}

/* ---- JniRtmpSender ---- */

static sender_t *S(jlong h) { return (sender_t *)(intptr_t)h; }
static receiver_t *R(jlong h) { return (receiver_t *)(intptr_t)h; }

JNIEXPORT jlong JNICALL Java_m2_szvideo_jni_JniRtmpSender_create(JNIEnv *env, jclass cls) {
    sender_t *s = calloc(1, sizeof(sender_t));
    if (s == NULL) return 0;
    lock();
    s->next = g_senders;
    g_senders = s;
    unlock();
    return (jlong)(intptr_t)s;
}

JNIEXPORT void JNICALL Java_m2_szvideo_jni_JniRtmpSender_destory(JNIEnv *env, jclass cls, jlong h) {
    sender_t *s = S(h);
    if (s == NULL) return;
    lock();
    for (sender_t **p = &g_senders; *p != NULL; p = &(*p)->next) {
        if (*p == s) { *p = s->next; break; }
    }
    unlock();
    free(s->path);
    free(s);
}

JNIEXPORT jboolean JNICALL Java_m2_szvideo_jni_JniRtmpSender_start(JNIEnv *env, jclass cls, jlong h, jstring url, jboolean video, jboolean audio) {
    sender_t *s = S(h);
    if (s == NULL) return JNI_FALSE;
    char *path = stream_path(env, url);
    lock();
    free(s->path);
    s->path = path;
    s->send_video = video;
    s->send_audio = audio;
    s->started = path != NULL;
    s->status = path != NULL ? ST_SUCCESS : ST_FAILED;
    unlock();
    return s->started ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_m2_szvideo_jni_JniRtmpSender_stop(JNIEnv *env, jclass cls, jlong h) {
    sender_t *s = S(h);
    if (s == NULL) return;
    lock();
    if (s->started) s->status = ST_DISCONNECT;
    s->started = 0;
    unlock();
}

static jboolean add_video(jlong h, jbyteArray data, int h265) {
    sender_t *s = S(h);
    if (s == NULL || data == NULL) return JNI_FALSE;
    lock();
    s->has_video = 1;
    s->h265 = h265;
    unlock();
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_m2_szvideo_jni_JniRtmpSender_addH264(JNIEnv *env, jclass cls, jlong h, jint rate, jbyteArray sps, jint len) {
    return add_video(h, sps, 0);
}

JNIEXPORT jboolean JNICALL Java_m2_szvideo_jni_JniRtmpSender_addH265(JNIEnv *env, jclass cls, jlong h, jint rate, jbyteArray sps, jint len) {
    return add_video(h, sps, 1);
}

JNIEXPORT jboolean JNICALL Java_m2_szvideo_jni_JniRtmpSender_addAudio(JNIEnv *env, jclass cls, jlong h, jint rate, jbyteArray data, jint channels) {
    sender_t *s = S(h);
    if (s == NULL || data == NULL) return JNI_FALSE;
    lock();
    s->has_audio = 1;
    unlock();
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_m2_szvideo_jni_JniRtmpSender_isAddVideo(JNIEnv *env, jclass cls, jlong h) {
    return S(h) != NULL && S(h)->has_video ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_m2_szvideo_jni_JniRtmpSender_isAddAudio(JNIEnv *env, jclass cls, jlong h) {
    return S(h) != NULL && S(h)->has_audio ? JNI_TRUE : JNI_FALSE;
}

/* hands one packet to every started receiver of the sender's path; called with the lock held */
static void relay(JNIEnv *env, sender_t *s, jbyteArray data, int len, jlong pts, int is_video) {
    unsigned char *buf = NULL;
    int key = 0;
    for (receiver_t *r = g_receivers; r != NULL; r = r->next) {
        if (!r->started || r->path == NULL || strcmp(r->path, s->path) != 0) continue;
        if (buf == NULL) {
            buf = malloc(len);
            if (buf == NULL) return;
            (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *)buf);
            if (is_video) key = is_key_frame(buf, len, s->h265);
        }
        if (is_video && !r->video_started) {
            if (!key) continue;
            r->video_started = 1;
        }
        jbyteArray copy = (*env)->NewByteArray(env, len);
        if (copy == NULL) { check_exception(env); break; }
        (*env)->SetByteArrayRegion(env, copy, 0, len, (jbyte *)buf);
        if (is_video) {
            (*env)->CallVoidMethod(env, r->listener, r->on_video, copy, (jint)len, pts, (jboolean)key, (jboolean)s->h265);
        } else {
            (*env)->CallVoidMethod(env, r->listener, r->on_audio, copy, (jint)len, pts);
        }
        check_exception(env);
        (*env)->DeleteLocalRef(env, copy);
    }
    free(buf);
}

static jboolean push(JNIEnv *env, jlong h, jbyteArray data, jint len, jlong pts, int is_video) {
    sender_t *s = S(h);
    if (s == NULL || data == NULL || len <= 0 || len > (*env)->GetArrayLength(env, data)) return JNI_FALSE;
    lock();
    int ok = s->started && (is_video ? s->send_video && s->has_video : s->send_audio && s->has_audio);
    if (ok) {
        rate_add(is_video ? &s->video_rate : &s->audio_rate, len);
        relay(env, s, data, len, pts, is_video);
    }
    unlock();
    return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_m2_szvideo_jni_JniRtmpSender_pushVideo(JNIEnv *env, jclass cls, jlong h, jbyteArray data, jint len, jlong pts) {
    return push(env, h, data, len, pts, 1);
}

JNIEXPORT jboolean JNICALL Java_m2_szvideo_jni_JniRtmpSender_pushAudio(JNIEnv *env, jclass cls, jlong h, jbyteArray data, jint len, jlong pts) {
    return push(env, h, data, len, pts, 0);
}

JNIEXPORT jint JNICALL Java_m2_szvideo_jni_JniRtmpSender_serverStatus(JNIEnv *env, jclass cls, jlong h) {
    return S(h) != NULL ? S(h)->status : ST_NULL;
}

JNIEXPORT jstring JNICALL Java_m2_szvideo_jni_JniRtmpSender_serverStatusDesc(JNIEnv *env, jclass cls, jlong h) {
    return (*env)->NewStringUTF(env, status_desc(S(h) != NULL ? S(h)->status : ST_NULL));
}

JNIEXPORT jint JNICALL Java_m2_szvideo_jni_JniRtmpSender_rateCalVideoBitrate(JNIEnv *env, jclass cls, jlong h) {
    if (S(h) == NULL) return 0;
    lock();
    int r = rate_get(&S(h)->video_rate);
    unlock();
    return r;
}

JNIEXPORT jint JNICALL Java_m2_szvideo_jni_JniRtmpSender_rateCalAudioBitrate(JNIEnv *env, jclass cls, jlong h) {
    if (S(h) == NULL) return 0;
    lock();
    int r = rate_get(&S(h)->audio_rate);
    unlock();
    return r;
}

/* ---- JniRtmpReceiver ---- */

JNIEXPORT jlong JNICALL Java_m2_szvideo_jni_JniRtmpReceiver_create(JNIEnv *env, jclass cls, jobject listener) {
    if (listener == NULL) return 0;
    jclass lc = (*env)->GetObjectClass(env, listener);
    receiver_t *r = calloc(1, sizeof(receiver_t));
    if (r == NULL) return 0;
    r->on_video = (*env)->GetMethodID(env, lc, "onVideoData", "([BIJZZ)V");
    r->on_audio = (*env)->GetMethodID(env, lc, "onAudioData", "([BIJ)V");
    r->on_status = (*env)->GetMethodID(env, lc, "onStatusData", "(ILjava/lang/String;)V");
    (*env)->DeleteLocalRef(env, lc);
    if (r->on_video == NULL || r->on_audio == NULL || r->on_status == NULL) {
        check_exception(env);
        free(r);
        return 0;
    }
    r->listener = (*env)->NewGlobalRef(env, listener);
    lock();
    r->next = g_receivers;
    g_receivers = r;
    unlock();
    return (jlong)(intptr_t)r;
}

JNIEXPORT jboolean JNICALL Java_m2_szvideo_jni_JniRtmpReceiver_start(JNIEnv *env, jclass cls, jlong h, jstring url) {
    receiver_t *r = R(h);
    if (r == NULL) return JNI_FALSE;
    char *path = stream_path(env, url);
    lock();
    free(r->path);
    r->path = path;
    r->video_started = 0;
    r->started = path != NULL;
    r->status = path != NULL ? ST_SUCCESS : ST_FAILED;
    jstring desc = (*env)->NewStringUTF(env, status_desc(r->status));
    (*env)->CallVoidMethod(env, r->listener, r->on_status, (jint)r->status, desc);
    check_exception(env);
    (*env)->DeleteLocalRef(env, desc);
    unlock();
    return r->started ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_m2_szvideo_jni_JniRtmpReceiver_stop(JNIEnv *env, jclass cls, jlong h) {
    receiver_t *r = R(h);
    if (r == NULL) return;
    lock();
    if (r->started) r->status = ST_DISCONNECT;
    r->started = 0;
    unlock();
}

JNIEXPORT void JNICALL Java_m2_szvideo_jni_JniRtmpReceiver_destory(JNIEnv *env, jclass cls, jlong h) {
    receiver_t *r = R(h);
    if (r == NULL) return;
    lock();
    for (receiver_t **p = &g_receivers; *p != NULL; p = &(*p)->next) {
        if (*p == r) { *p = r->next; break; }
    }
    unlock();
    (*env)->DeleteGlobalRef(env, r->listener);
    free(r->path);
    free(r);
}

JNIEXPORT jint JNICALL Java_m2_szvideo_jni_JniRtmpReceiver_serverStatus(JNIEnv *env, jclass cls, jlong h) {
    return R(h) != NULL ? R(h)->status : ST_NULL;
}

JNIEXPORT jstring JNICALL Java_m2_szvideo_jni_JniRtmpReceiver_serverStatusDesc(JNIEnv *env, jclass cls, jlong h) {
    return (*env)->NewStringUTF(env, status_desc(R(h) != NULL ? R(h)->status : ST_NULL));
}
