/*
 * Stand-in for libGSSc.so. The real library is the device side of the app (the P2P link to the
 * cameras and Z-Wave gateways, video and audio); it is not part of this project, and this one is
 * built in its place from the C files beside it (device.h).
 *
 * This file holds the natives that the parts leave alone, with a neutral answer (0, false, empty);
 * the ourCodec encode and decode calls hand their bytes back unchanged. entryPoint() runs until
 * endThread(), and native_get_thread_status() is 1 while it runs.
 *
 * While entryPoint() runs, a stand-in device answers the command frames sent from this machine
 * to UDP port 6037 (127.0.0.1 or the host's own address). A frame is AB CD, length, version,
 * type, fields, FE; its fields have a one-byte type and length in version 1 frames, two-byte ones
 * in others. Each part of the device (a file of its own) may answer a frame first; else it gets
 * the generic answer in the version 1 layout: type + 1, field 1 (the channel), fields 9 and 10
 * (response code, failure reason) = 0 and the settings last set for the frame's camera id
 * (field 2). A frame with 0xf8 (first byte 0 = get, else set) sets or reads the two-byte fields
 * under 0xf9 and is answered with those under 0xf9; any other frame sets its own fields (a save,
 * one of the app's set requests by its type, whatever they hold; another frame unless they all
 * hold zeros: the app's reads ask for fields by sending them empty) and is answered with all that
 * camera's settings. A frame that does not parse, or names no camera, is refused: field 9 = 1,
 * field 10 = 1. A frame that logs in (0x0e account, 0x0f password) with other credentials than
 * the camera's admin account and password, where the run gives them (device/<camera id>/admin,
 * "<account> <password>"; the admin settings 0x7e set new ones), is refused with reason 26, the
 * app's wrong user name or password. A frame of the type that the run names in
 * device/<camera id>/fail ("<type> <reason>", decimal) is refused with that reason, or left
 * unanswered where the line names no reason. Reports to the app's ports 6038 and 6039 are the
 * parts' (device_report).
 */
#include <jni.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <poll.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

#include "device.h"

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int running, ending;

static struct camera *cameras;

struct camera *camera_for(const unsigned char *id, int len) {
    struct camera *c;
    for (c = cameras; c; c = c->next)
        if ((int) strlen(c->id) == len && memcmp(c->id, id, len) == 0) return c;
    c = calloc(1, sizeof *c);
    c->id = calloc(1, len + 1);
    memcpy(c->id, id, len);
    c->next = cameras;
    return cameras = c;
}

struct setting *find(struct camera *c, int nested, int type) {
    struct setting *s;
    for (s = c->settings; s; s = s->next)
        if (s->nested == nested && s->type == type) return s;
    return NULL;
}

void set(struct camera *c, int nested, const struct field *f) {
    struct setting *s = find(c, nested, f->type), **end;
    if (!s) {
        s = calloc(1, sizeof *s);
        s->nested = nested;
        s->type = f->type;
        for (end = &c->settings; *end; end = &(*end)->next) ;
        *end = s;
    }
    free(s->val);
    s->val = malloc(f->len + 1);
    memcpy(s->val, f->val, f->len);
    s->len = f->len;
}

/* Splits n bytes into fields of w-byte type and length. Returns the count, or -1 when a field
   runs past the bytes, or when until_end is set and no 0xfe end mark follows the fields. */
int parse(const unsigned char *p, int n, int w, int until_end, struct field *out) {
    int pos = 0, count = 0;
    while (pos < n) {
        if (until_end && p[pos] == 0xfe) return count;
        if (pos + 2 * w > n || count == MAX_FIELDS) return -1;
        out[count].type = w == 1 ? p[pos] : (p[pos] << 8 | p[pos + 1]);
        out[count].len = w == 1 ? p[pos + 1] : (p[pos + 2] << 8 | p[pos + 3]);
        out[count].val = p + pos + 2 * w;
        pos += 2 * w + out[count].len;
        if (pos > n) return -1;
        count++;
    }
    return until_end ? -1 : count;
}

int put(unsigned char *out, int at, int type, const unsigned char *val, int len) {
    if (type > 0xff || len > 0xff || at + 3 + len >= MAX_FRAME) return at;
    out[at] = type;
    out[at + 1] = len;
    memcpy(out + at + 2, val, len);
    return at + 2 + len;
}

int is_zero(const struct field *f) {
    int i;
    for (i = 0; i < f->len; i++)
        if (f->val[i]) return 0;
    return 1;
}

/* The app's version 1 saves (set requests) by their type: they set their fields, zeros too. */
int is_save(int type) {
    static const unsigned char saves[] = {13, 41, 45, 65, 67, 92, 98, 102, 106, 110, 114, 118, 122, 126, 130, 140,
        148, 152, 162, 170, 247};
    return memchr(saves, type, sizeof saves) != NULL;
}

static int is_envelope(int type) {
    return type == 1 || type == 2 || type == 3 || type == 0x0b || type == 0x0e || type == 0x0f
        || type == 0xf8 || type == 0xf9;
}

static device_part_fn parts[32];
static int part_count;

void device_add_part(device_part_fn part) {
    if (part_count < (int) (sizeof parts / sizeof parts[0])) parts[part_count++] = part;
}

int reply_start(const struct request *rq, unsigned char *out, int code) {
    unsigned char c = code;
    int at;
    memcpy(out, "\xab\xcd\0\0\x01", 5);
    out[5] = rq->type + 1;
    at = put(out, 6, 1, &rq->channel, 1);
    at = put(out, at, 9, &c, 1);
    return put(out, at, 10, &c, 1);
}

int reply_end(unsigned char *out, int at) {
    out[at++] = 0xfe;
    /* The app's reply parsers walk the fields from byte 6 up to this value: the whole size. */
    out[2] = at >> 8;
    out[3] = at;
    return at;
}

/* Turns a typed account or password into the form that the app sends it in (its stored form,
   AESUtils.encryptDecryptString, found through the app's class loader); unchanged on failure. */
static void sent_form(char *text, int size) {
    JNIEnv *env = device_env();
    jobject loader;
    jclass aes = NULL;
    jstring sent = NULL;
    const char *chars;
    if (!env || !device_class || (*env)->PushLocalFrame(env, 8) != 0) return;
    loader = (*env)->CallObjectMethod(env, device_class, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, device_class),
        "getClassLoader", "()Ljava/lang/ClassLoader;"));
    if (loader) aes = (jclass) (*env)->CallObjectMethod(env, loader, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, loader),
        "loadClass", "(Ljava/lang/String;)Ljava/lang/Class;"), (*env)->NewStringUTF(env, "com.cydenex.utility.AESUtils"));
    if (aes && !(*env)->ExceptionCheck(env))
        sent = (jstring) (*env)->CallStaticObjectMethod(env, aes, (*env)->GetStaticMethodID(env, aes, "encryptDecryptString",
            "(Ljava/lang/String;)Ljava/lang/String;"), (*env)->NewStringUTF(env, text));
    if (sent && !(*env)->ExceptionCheck(env) && (chars = (*env)->GetStringUTFChars(env, sent, NULL))) {
        snprintf(text, size, "%s", chars);
        (*env)->ReleaseStringUTFChars(env, sent, chars);
    }
    (*env)->ExceptionClear(env);
    (*env)->PopLocalFrame(env, NULL);
}

/* 1 when the frame logs in (field 0x0e the account, 0x0f the password) with other credentials
   than the camera's admin account and password: those that the run gives in
   device/<camera id>/admin ("<account> <password>", as typed), until the admin settings (0x7e)
   set new ones (0x6d, 0x6e), each kept in the form that a login carries it (the new password is
   sent as typed). Any login is taken while there are none. The camera reports the run's account
   (0x6d, as the admin settings send it) until they set one. */
static int wrong_login(const struct request *rq) {
    char name[300], path[1024], text[256], admin[2][128];
    struct camera *cam = camera_for(rq->id, rq->idlen);
    struct setting *s;
    FILE *f;
    int i, n, k;
    for (k = 0; k < 2 && (s = find(cam, 2, 0x0e + k)); k++)
        snprintf(admin[k], sizeof admin[k], "%.*s", s->len, (const char *) s->val);
    if (k < 2) {
        snprintf(name, sizeof name, "%.*s/admin", rq->idlen, (const char *) rq->id);
        if (!standin_path(name, path, sizeof path) || !(f = fopen(path, "r"))) return 0;
        n = fread(text, 1, sizeof text - 1, f);
        fclose(f);
        text[n] = 0;
        if (sscanf(text, "%127s %127s", admin[0], admin[1]) != 2) return 0;
        sent_form(admin[0], sizeof admin[0]);
        sent_form(admin[1], sizeof admin[1]);
        if (!find(cam, 0, 0x6d)) set(cam, 0, &(struct field) {0x6d, strlen(admin[0]), (const unsigned char *) admin[0]});
    }
    for (i = 0; i < rq->count; i++)
        if (rq->fields[i].type == 0x0e || rq->fields[i].type == 0x0f) {
            k = rq->fields[i].type - 0x0e;
            n = strnlen((const char *) rq->fields[i].val, rq->fields[i].len);
            if (n != (int) strlen(admin[k]) || memcmp(rq->fields[i].val, admin[k], n) != 0) return 1;
        }
    for (i = 0; rq->type == 0x7e && i < rq->count; i++)
        if ((rq->fields[i].type == 0x6d || rq->fields[i].type == 0x6e) && !is_zero(&rq->fields[i])) {
            k = rq->fields[i].type - 0x6d;
            snprintf(admin[k], sizeof admin[k], "%.*s", (int) strnlen((const char *) rq->fields[i].val, rq->fields[i].len),
                     (const char *) rq->fields[i].val);
            if (k) sent_form(admin[k], sizeof admin[k]);
            set(cam, 2, &(struct field) {0x0e + k, strlen(admin[k]), (const unsigned char *) admin[k]});
        }
    return 0;
}

/* The failure that the run gives the camera's frames of one type in device/<camera id>/fail,
   "<type> <reason>": the refusal's size, -1 for no reply (no reason given), 0 for other frames. */
static int failed(const struct request *rq, unsigned char *out) {
    char text[64];
    int type, reason, n = 0, at;
    if (input(camera_for(rq->id, rq->idlen), "fail", text, sizeof text)) n = sscanf(text, "%d %d", &type, &reason);
    if (n < 1 || type != rq->type) return 0;
    if (n < 2) return -1;
    at = reply_start(rq, out, 1);
    out[at - 1] = reason;
    return reply_end(out, at);
}

/* Builds the reply to one request frame into out; returns its size, 0 for no reply. */
static int answer(const unsigned char *req, int n, unsigned char *out) {
    static struct field fields[MAX_FIELDS], nested[MAX_FIELDS];
    const struct field *id = NULL, *kind = NULL, *f9 = NULL;
    unsigned char block[0xff];
    struct request rq;
    struct camera *cam;
    struct setting *s;
    int count, subs = 0, i, at, idlen = 0, used, asks, code;

    if (n < 6 || req[0] != 0xab || req[1] != 0xcd) return 0;
    memset(&rq, 0, sizeof rq);
    rq.frame = req;
    rq.n = n;
    rq.version = req[4];
    rq.type = req[5];
    count = parse(req + 6, n - 6, req[4] == 1 ? 1 : 2, 1, fields);
    for (i = 0; i < count; i++) {
        if (fields[i].type == 1 && fields[i].len > 0) rq.channel = fields[i].val[fields[i].len - 1];
        if (fields[i].type == 2 && !id) id = &fields[i];
        if (fields[i].type == 0xf8) kind = &fields[i];
        if (fields[i].type == 0xf9 && !f9) f9 = &fields[i];
    }
    if (id) for (idlen = id->len; idlen > 0 && id->val[idlen - 1] == 0; idlen--) ;
    if (count >= 0) {
        rq.fields = fields;
        rq.count = count;
        rq.id = idlen ? id->val : NULL;
        rq.idlen = idlen;
        if (rq.id && wrong_login(&rq)) {
            at = reply_start(&rq, out, 1);
            out[at - 1] = 26;
            return reply_end(out, at);
        }
        if (rq.id && (at = failed(&rq, out)) != 0) return at < 0 ? 0 : at;
        for (i = 0; i < part_count; i++)
            if ((at = parts[i](&rq, out)) != 0) return at < 0 ? 0 : at;
    }
    if (kind && f9) subs = parse(f9->val, f9->len, 2, 0, nested);
    code = count < 0 || idlen == 0 || subs < 0;

    at = reply_start(&rq, out, code);
    if (!code && kind) {
        cam = camera_for(id->val, idlen);
        used = 0;
        for (i = 0; i < subs; i++) {
            if (kind->len == 0 || kind->val[0] != 0) set(cam, 1, &nested[i]);
            s = find(cam, 1, nested[i].type);
            if (!s || 4 + s->len > (int) sizeof block) continue;
            if (used + 4 + s->len > (int) sizeof block) {
                at = put(out, at, 0xf9, block, used);
                used = 0;
            }
            block[used] = s->type >> 8;
            block[used + 1] = s->type;
            block[used + 2] = s->len >> 8;
            block[used + 3] = s->len;
            memcpy(block + used + 4, s->val, s->len);
            used += 4 + s->len;
        }
        if (used) at = put(out, at, 0xf9, block, used);
    } else if (!code) {
        cam = camera_for(id->val, idlen);
        for (i = 0, asks = !is_save(rq.type); i < count; i++)
            if (!is_envelope(fields[i].type) && !is_zero(&fields[i])) asks = 0;
        for (i = 0; i < count && !asks; i++)
            if (!is_envelope(fields[i].type)) set(cam, 0, &fields[i]);
        for (s = cam->settings; s; s = s->next)
            if (!s->nested) at = put(out, at, s->type, s->val, s->len);
    }
    return reply_end(out, at);
}

/* The app sends to 127.0.0.1 and to InetAddress.getLocalHost(): frames are taken from this
   machine's own addresses only, the ones a socket can bind to. */
static int is_local(const struct sockaddr_in *from) {
    struct sockaddr_in probe = *from;
    int fd, local;
    if ((ntohl(from->sin_addr.s_addr) >> 24) == 127) return 1;
    probe.sin_port = 0;
    fd = socket(AF_INET, SOCK_DGRAM, 0);
    local = fd >= 0 && bind(fd, (struct sockaddr *) &probe, sizeof probe) == 0;
    if (fd >= 0) close(fd);
    return local;
}

static int is_ending(void) {
    int e;
    pthread_mutex_lock(&lock);
    e = ending;
    pthread_mutex_unlock(&lock);
    return e;
}

static pthread_mutex_t data_lock = PTHREAD_MUTEX_INITIALIZER;
void device_lock(void) { pthread_mutex_lock(&data_lock); }
void device_unlock(void) { pthread_mutex_unlock(&data_lock); }

int device_running(void) {
    int r;
    pthread_mutex_lock(&lock);
    r = running && !ending;
    pthread_mutex_unlock(&lock);
    return r;
}

void device_report(int port, const unsigned char *frame, int n) {
    struct sockaddr_in to;
    int fd = socket(AF_INET, SOCK_DGRAM, 0);
    if (fd < 0) return;
    memset(&to, 0, sizeof to);
    to.sin_family = AF_INET;
    to.sin_port = htons(port);
    to.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    sendto(fd, frame, n, 0, (struct sockaddr *) &to, sizeof to);
    close(fd);
}

JavaVM *device_vm;
jclass device_class;

JNIEnv *device_env(void) {
    JNIEnv *env = NULL;
    if (!device_vm) return NULL;
    if ((*device_vm)->GetEnv(device_vm, (void **) &env, JNI_VERSION_1_6) == JNI_EDETACHED)
        (*device_vm)->AttachCurrentThreadAsDaemon(device_vm, (void **) &env, NULL);
    return env;
}

void device_detach(void) {
    if (device_vm) (*device_vm)->DetachCurrentThread(device_vm);
}

/* System.getProperty, looked up once while entryPoint runs: a lookup by name later would go through
   the class loader of whatever Java frame the calling thread is in (none on the device's own
   threads), and each call would leave local references on the device's thread, which never returns. */
static jclass system_class;
static jmethodID get_property;

const char *standin_path(const char *name, char *buf, int size) {
    JNIEnv *env = device_env();
    const char *dir = NULL, *chars;
    jstring value = NULL;
    if (env && get_property && (*env)->PushLocalFrame(env, 4) == 0) {
        /* a callback that threw on this thread leaves its exception, which would fail the call below */
        (*env)->ExceptionClear(env);
        value = (jstring) (*env)->CallStaticObjectMethod(env, system_class, get_property, (*env)->NewStringUTF(env, "standin.dir"));
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionClear(env);
            value = NULL;
        }
        /* the path is written while the characters are held: once released, they may be overwritten */
        if (value && (chars = (*env)->GetStringUTFChars(env, value, NULL))) {
            if (*chars) dir = snprintf(buf, size, "%s/device/%s", chars, name) < size ? buf : NULL;
            (*env)->ReleaseStringUTFChars(env, value, chars);
        }
        (*env)->PopLocalFrame(env, NULL);
    }
    if (!dir && (chars = getenv("STANDIN_DIR")) && *chars)
        dir = snprintf(buf, size, "%s/device/%s", chars, name) < size ? buf : NULL;
    return dir;
}

static int open_port(void) {
    struct sockaddr_in addr;
    int fd = socket(AF_INET, SOCK_DGRAM, 0);
    memset(&addr, 0, sizeof addr);
    addr.sin_family = AF_INET;
    addr.sin_port = htons(6037);
    addr.sin_addr.s_addr = htonl(INADDR_ANY);
    if (fd >= 0 && bind(fd, (struct sockaddr *) &addr, sizeof addr) != 0) {
        close(fd);
        fd = -1;
    }
    return fd;
}

FN(jint, entryPoint)(JNIEnv *env, jclass cls) {
    static unsigned char req[MAX_FRAME], reply[MAX_FRAME];
    struct sockaddr_in from;
    socklen_t fromlen;
    struct pollfd pfd;
    int fd = open_port(), n;

    (*env)->GetJavaVM(env, &device_vm);
    if (!device_class) device_class = (*env)->NewGlobalRef(env, cls);
    if (!system_class) {
        system_class = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/System"));
        get_property = (*env)->GetStaticMethodID(env, system_class, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    }
    pthread_mutex_lock(&lock);
    running = 1;
    ending = 0;
    pthread_mutex_unlock(&lock);
    while (!is_ending()) {
        if (fd < 0) {
            /* Another process (such as a second test JVM) holds the port: take it when freed. */
            poll(NULL, 0, 10);
            fd = open_port();
            continue;
        }
        pfd.fd = fd;
        pfd.events = POLLIN;
        if (poll(&pfd, 1, 100) <= 0) continue;
        fromlen = sizeof from;
        n = recvfrom(fd, req, sizeof req, 0, (struct sockaddr *) &from, &fromlen);
        if (n <= 0 || !is_local(&from)) continue;
        device_lock();
        n = answer(req, n, reply);
        device_unlock();
        if (n > 0) sendto(fd, reply, n, 0, (struct sockaddr *) &from, fromlen);
    }
    if (fd >= 0) close(fd);
    pthread_mutex_lock(&lock);
    running = 0;
    pthread_mutex_unlock(&lock);
    return 0;
}

static void end_run(void) {
    pthread_mutex_lock(&lock);
    if (running) ending = 1;
    pthread_mutex_unlock(&lock);
}

FN(jint, endThread)(JNIEnv *env, jclass cls, jint status) { end_run(); return 0; }

FN(jint, native_1get_1thread_1status)(JNIEnv *env, jclass cls) {
    int r;
    pthread_mutex_lock(&lock);
    r = running;
    pthread_mutex_unlock(&lock);
    return r;
}

FN(jbyteArray, native_1encode_1UTF8_1To_1ourCodec)(JNIEnv *env, jclass cls, jstring detail, jint isH264) {
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID getBytes = (*env)->GetMethodID(env, string, "getBytes", "(Ljava/lang/String;)[B");
    return (jbyteArray) (*env)->CallObjectMethod(env, detail, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
}

FN(jbyteArray, native_1decode_1ourCodec_1To_1UTF8)(JNIEnv *env, jclass cls, jbyteArray h264, jint length) {
    jbyteArray copy = (*env)->NewByteArray(env, length);
    jbyte *bytes = (*env)->GetByteArrayElements(env, h264, NULL);
    (*env)->SetByteArrayRegion(env, copy, 0, length, bytes);
    (*env)->ReleaseByteArrayElements(env, h264, bytes, JNI_ABORT);
    return copy;
}

FN(jstring, native_1get_1information)(JNIEnv *env, jclass cls, jint type, jstring url) { return (*env)->NewStringUTF(env, ""); }
FN(jstring, native_1getDoorbellPlaybackUrl)(JNIEnv *env, jclass cls, jstring path) { return (*env)->NewStringUTF(env, ""); }
FN(jbyteArray, native_1get_1auth_1token_1by_1id_1password)(JNIEnv *env, jclass cls, jstring id, jstring account, jstring pass) { return (*env)->NewByteArray(env, 0); }
FN(jfloat, native_1get_1x_1shift)(JNIEnv *env, jclass cls) { return 0; }
FN(jfloat, native_1get_1y_1shift)(JNIEnv *env, jclass cls) { return 0; }

#define ZERO(name) FN(jint, name)(JNIEnv *env, jclass cls) { return 0; }
#define ZERO1(name) FN(jint, name)(JNIEnv *env, jclass cls, jint a) { return 0; }
ZERO(native_1collect_1packets_1result)
ZERO(native_1gl_1local_1playback_1render)
ZERO(native_1get_1viewer_1nat_1type)
ZERO(native_1get_1camera_1nat_1type)
ZERO(native_1get_1viewer_1upnp_1status)
ZERO(native_1get_1width)
ZERO(native_1get_1height)
ZERO(native_1get_1jitter_1debug_1buffer_1status)
ZERO(native_1get_1jitter_1debug_1fps)
ZERO(native_1get_1jitter_1decode_1status)
ZERO(native_1get_1sdcardplay_1alredayDecodePtsms)
ZERO(native_1get_1sdcardplay_1firstFramePtss)
ZERO(native_1get_1sdcardplay_1currentInsertPtsms)
ZERO1(native_1get_1jitter_1debug_1buffer_1status_1WithChannel)
ZERO1(native_1get_1jitter_1debug_1fps_1WithChannel)
ZERO1(native_1get_1sdcardplay_1keyframe)
FN(jint, saveRGB565ToDisk)(JNIEnv *env, jclass cls, jstring rgb) { return 0; }

#define NOTHING(name, ...) FN(void, name)(JNIEnv *env, jclass cls, ##__VA_ARGS__) { }
NOTHING(native_1to_1gssc_1audio_1ptsms_1time, jlong ptsms)
NOTHING(native_1set_1close_1op_1to_1GSSc, jint isClose)
NOTHING(native_1start)
NOTHING(native_1start_1callback)
NOTHING(stop)
NOTHING(native_1set_1local_1finish_1status, jint status)
NOTHING(native_1set_1h264, jint isH264)
NOTHING(native_1gl_1create)
NOTHING(native_1gl_1reInit)
NOTHING(native_1gl_1reInit_1for_1resume)
NOTHING(native_1gl_1set_1local_1playback, jint isPlayback)
NOTHING(native_1gl_1move, jfloat startx, jfloat starty)
NOTHING(native_1gl_1scale, jfloat scale)
NOTHING(native_1gl_1resize, jint width, jint height)
NOTHING(native_1set_1local_1keyframeNo, jint keyframe, jint index)
NOTHING(native_1set_1live_1full_1screen, jint isfull)
NOTHING(native_1live_1temp_1path, jstring solt, jstring files)
NOTHING(native_1chage_1network_1for_1sdcard, jint network)
