/*
 * Stand-in for the streaming library "native-lib" (libnative-lib.so) that
 * com.telnotix.link.streaming.StreamingSDK loads. The real library decodes the PC's
 * video/audio stream and sends input to it; it can't be had. This one keeps the state
 * that the setters and start/stop set and answers the getters from it. It decodes,
 * draws and sends nothing.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

enum { KIND_NONE, KIND_GAME, KIND_TEST, KIND_VIDEO };
enum { PLAYER_STOPPED = 0, PLAYER_PLAYING = 2, PLAYER_PAUSED = 3 };

static struct {
    jboolean started, spectator, surface;
    jint encType, width, height, frameRate, speakerConfig, statsInterval;
    jint kind, player, display, cursorX, cursorY;
    jlong videoBitRate, videoPos, videoDuration;
    char center[256], room[256], clientId[128], lastInput[160];
    jint inputs;
} s;

#define F(ret, name, ...) JNIEXPORT ret JNICALL Java_com_telnotix_link_streaming_StreamingSDK_##name(JNIEnv *env, jobject self, ##__VA_ARGS__)

static void copy(JNIEnv *env, jstring str, char *dst, size_t size) {
    dst[0] = 0;
    if (str == NULL) return;
    const char *c = (*env)->GetStringUTFChars(env, str, NULL);
    if (c == NULL) return;
    snprintf(dst, size, "%s", c);
    (*env)->ReleaseStringUTFChars(env, str, c);
}

static jint clamp(jint v, jint lo, jint hi) { return v < lo ? lo : v > hi ? hi : v; }

static jboolean call(JNIEnv *env, jobject obj, const char *name, const char *sig, ...) {
    if (obj == NULL) return JNI_FALSE;
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), name, sig);
    if (m == NULL) return JNI_FALSE;
    va_list args;
    va_start(args, sig);
    (*env)->CallVoidMethodV(env, obj, m, args);
    va_end(args);
    return JNI_TRUE;
}

F(jboolean, init) { memset(&s, 0, sizeof s); s.width = 1920; s.height = 1080; s.frameRate = 60; return JNI_TRUE; }
F(jboolean, isStarted) { return s.started; }
F(jboolean, isConnected) { return s.started; }
F(jboolean, isVideoEOF) { return s.kind == KIND_VIDEO && s.videoDuration > 0 && s.videoPos >= s.videoDuration; }
F(jboolean, isSpectatorMode) { return s.spectator; }
F(jboolean, setSpectatorMode, jboolean v) { s.spectator = v; return JNI_TRUE; }
F(jboolean, setEncodingType, jint v) { s.encType = v; return JNI_TRUE; }
F(jboolean, start, jstring center, jstring room) {
    if (s.started) return JNI_FALSE;
    copy(env, center, s.center, sizeof s.center);
    copy(env, room, s.room, sizeof s.room);
    s.started = JNI_TRUE;
    s.cursorX = s.width / 2; s.cursorY = s.height / 2;
    if (s.kind == KIND_VIDEO) { s.player = PLAYER_PLAYING; s.videoPos = 0; }
    return JNI_TRUE;
}
F(jboolean, stop) { jboolean was = s.started; s.started = JNI_FALSE; s.player = PLAYER_STOPPED; return was; }
F(jboolean, pauseVideo) { if (!s.started) return JNI_FALSE; s.player = PLAYER_PAUSED; return JNI_TRUE; }
F(jboolean, playVideo) { if (!s.started) return JNI_FALSE; s.player = PLAYER_PLAYING; return JNI_TRUE; }
F(jboolean, resumeVideo) { if (!s.started) return JNI_FALSE; s.player = PLAYER_PLAYING; return JNI_TRUE; }
F(jboolean, stopVideo) { s.player = PLAYER_STOPPED; s.videoPos = 0; return JNI_TRUE; }
F(jboolean, seekVideo, jlong pos) {
    if (!s.started || pos < 0) return JNI_FALSE;
    s.videoPos = s.videoDuration > 0 && pos > s.videoDuration ? s.videoDuration : pos;
    return JNI_TRUE;
}
F(jlong, getVideoDuration) { return s.videoDuration; }
F(jboolean, setStreamForGame) { s.kind = KIND_GAME; return JNI_TRUE; }
F(jboolean, setStreamForTest) { s.kind = KIND_TEST; return JNI_TRUE; }
F(jboolean, setStreamForVideo) { s.kind = KIND_VIDEO; return JNI_TRUE; }
F(jboolean, setResolution, jint w, jint h) { if (w <= 0 || h <= 0) return JNI_FALSE; s.width = w; s.height = h; return JNI_TRUE; }
F(jboolean, setFrameRate, jint v) { if (v <= 0) return JNI_FALSE; s.frameRate = v; return JNI_TRUE; }
F(jboolean, setVideoBitRate, jlong v) { s.videoBitRate = v; return JNI_TRUE; }
F(jboolean, setSurface, jobject surface) { s.surface = surface != NULL; return JNI_TRUE; }
F(jboolean, surfaceDestroyed) { s.surface = JNI_FALSE; return JNI_TRUE; }
F(jboolean, setSpeakerConfig, jint v) { s.speakerConfig = v; return JNI_TRUE; }
F(jboolean, setProperties, jint enc, jint w, jint h, jint fps, jlong bitrate, jint speakers) {
    s.encType = enc; s.width = w; s.height = h; s.frameRate = fps; s.videoBitRate = bitrate; s.speakerConfig = speakers;
    return JNI_TRUE;
}
F(jboolean, setClientID, jstring id) { copy(env, id, s.clientId, sizeof s.clientId); return JNI_TRUE; }
F(jboolean, setStatsInterval, jint v) { s.statsInterval = v; return JNI_TRUE; }

/* Input: nothing is sent; the last input and the count of inputs show in getReport. The mouse
 * moves the cursor the getters report, within the stream. */
static jboolean input(JNIEnv *env, jboolean ok, const char *kind, jstring str, const char *fmt, double a, double b) {
    char v[96], tail[48];
    copy(env, str, v, sizeof v);
    snprintf(tail, sizeof tail, fmt, a, b);
    snprintf(s.lastInput, sizeof s.lastInput, "%s:%s:%s", kind, v, tail);
    s.inputs++;
    return ok;
}
F(jboolean, sendMouseMove, jboolean absolute, jfloat x, jfloat y) {
    input(env, 0, "move", NULL, "%g,%g", x, y);
    if (!s.started) return JNI_FALSE;
    s.cursorX = clamp(absolute ? (jint) x : s.cursorX + (jint) x, 0, s.width);
    s.cursorY = clamp(absolute ? (jint) y : s.cursorY + (jint) y, 0, s.height);
    return JNI_TRUE;
}
F(jboolean, sendMouseWheel, jint v) { return input(env, s.started, "wheel", NULL, "%g", v, 0); }
F(jboolean, sendMouseInput, jstring v, jboolean down) { return input(env, s.started, "mouse", v, "%g", down, 0); }
F(jboolean, sendKeyboardInput, jint v, jboolean down) { return input(env, s.started, "key", NULL, "%g:%g", v, down); }
F(jboolean, sendKeyboardText, jint v) { return input(env, s.started, "text", NULL, "%g", v, 0); }
F(jboolean, sendControllerButtonInput, jstring v, jboolean down) { return input(env, s.started && !s.spectator, "button", v, "%g", down, 0); }
F(jboolean, sendControllerTriggerInput, jstring v, jfloat intensity) { return input(env, s.started && !s.spectator, "trigger", v, "%g", intensity, 0); }
F(jboolean, sendControllerJoystickInput, jstring v, jfloat x, jfloat y) { return input(env, s.started && !s.spectator, "joystick", v, "%g,%g", x, y); }
F(jboolean, changeDisplay, jint index, jboolean add, jboolean specific) {
    if (!s.started) return JNI_FALSE;
    s.display = specific ? index : s.display + (add ? 1 : -1);
    if (s.display < 0) s.display = 0;
    return JNI_TRUE;
}

/* The settings recommended are the ones set: no measurement is made. */
F(jboolean, getRecommendedSettings, jobject rec) {
    return call(env, rec, "setSettings", "(IIIJ)V", s.width, s.height, s.frameRate, s.videoBitRate);
}
F(jboolean, getNetworkStatus, jobject stats) {
    if (!s.started) return JNI_FALSE;
    return call(env, stats, "setStats", "(FFFFFFFF)V", 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, (double) s.frameRate, (double) s.videoBitRate);
}
F(jboolean, getVideoStatus, jobject stats) {
    return call(env, stats, "SetVideoStats", "(IJJII)V", (jint) s.started, s.videoDuration, s.videoPos, s.player, 0);
}
F(jstring, getReport) {
    char buf[1024];
    snprintf(buf, sizeof buf, "stand-in native-lib: started=%d kind=%d %dx%d@%d bitrate=%lld enc=%d spectator=%d display=%d center=%s inputs=%d last=%s",
             s.started, s.kind, s.width, s.height, s.frameRate, (long long) s.videoBitRate, s.encType, s.spectator, s.display, s.center,
             s.inputs, s.lastInput);
    return (*env)->NewStringUTF(env, buf);
}
/* The cursor is reported hidden, with the stream as its bounds; there is no bitmap. */
F(jbyteArray, getCursorInfo, jobject cursor) {
    call(env, cursor, "setBitmapInfo", "(IIIIIIIDDDDZII)V", s.cursorX, s.cursorY, 0, 0, 0, 0, 0,
         0.0, 0.0, (double) s.width, (double) s.height, JNI_FALSE, 0, 0);
    return (*env)->NewByteArray(env, 0);
}
