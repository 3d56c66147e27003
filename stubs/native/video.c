/*
 * Stand-in device part (see GSSc.c, device.h): live video. After the live setup frame (type 3) the
 * device streams the asked channel: callbackVideoMetadataWithChannel with the stream's size (read
 * from its SPS), then one callbackVideoDataWithChannel a picture (its NAL units with start codes,
 * SPS/PPS joined to the next picture), 15 a second, from the H.264 Annex B file device/video.h264
 * of the stand-in folder, over and over, until the stop frame (type 9) for that channel or the end
 * of the run. It reports (6038) the camera's model id and whether it can pan and tilt (type 31,
 * fields 40 and 43) where the run's device/<camera id>/fields gives them, takes the
 * pan/tilt frame (type 32, fields 41/42) and the talk frame (type 142, field 177), which carry no
 * camera id, for the channel's connection: it keeps their fields with that camera's settings and
 * answers talk with the audio control report (type 143, field 177). While a start-record frame
 * (type 57, field 20 = 1) is in force, the streamed pictures are recorded (DeviceRecording, in
 * stubs/com/cydenex/GSSc) into field 68, the camera's folder, under the name of field 0xb0, until the
 * stop-record frame (field 20 = 0) or the channel's stop frame (type 9), which ends it as the
 * stop-record frame does.
 */
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#include "device.h"

struct live { char id[32]; int gen, width, height; jobject record; };
static struct live lives[16];
static pthread_mutex_t live_lock = PTHREAD_MUTEX_INITIALIZER;

struct bits { const unsigned char *p; int n, at; };

static int bit(struct bits *b) {
    int v = b->at / 8 < b->n ? (b->p[b->at / 8] >> (7 - b->at % 8)) & 1 : 0;
    b->at++;
    return v;
}

static unsigned bitsn(struct bits *b, int n) {
    unsigned v = 0;
    while (n-- > 0) v = v << 1 | bit(b);
    return v;
}

static unsigned ue(struct bits *b) {
    int zeros = 0;
    while (!bit(b) && zeros < 32) zeros++;
    return (1u << zeros) - 1 + bitsn(b, zeros);
}

/* The picture size from an SPS NAL unit (header byte included, emulation bytes removed). */
void sps_size(const unsigned char *nal, int n, int *width, int *height) {
    unsigned char raw[512];
    struct bits b;
    int i, m = 0, profile, chroma = 1, frames_only, w, h, crop[4] = {0, 0, 0, 0};
    for (i = 1; i < n && m < (int) sizeof raw; i++)
        if (!(i >= 3 && nal[i] == 3 && nal[i - 1] == 0 && nal[i - 2] == 0)) raw[m++] = nal[i];
    b.p = raw; b.n = m; b.at = 0;
    profile = bitsn(&b, 8);
    bitsn(&b, 16);
    ue(&b);
    if (profile == 100 || profile == 110 || profile == 122 || profile == 244 || profile == 44 || profile == 83
        || profile == 86 || profile == 118 || profile == 128) {
        if ((chroma = ue(&b)) == 3) bit(&b);
        ue(&b); ue(&b); bit(&b);
        if (bit(&b))
            for (i = 0; i < (chroma == 3 ? 12 : 8); i++)
                if (bit(&b)) {
                    int size = i < 6 ? 16 : 64, last = 8, next = 8, j;
                    for (j = 0; j < size && next; j++) {
                        int code = ue(&b), delta = code & 1 ? (code + 1) / 2 : -(code / 2);
                        next = (last + delta + 256) % 256;
                        last = next ? next : last;
                    }
                }
    }
    ue(&b);
    i = ue(&b);
    if (i == 0) ue(&b);
    else if (i == 1) {
        int cycle;
        bit(&b); ue(&b); ue(&b);
        for (cycle = ue(&b); cycle > 0 && b.at < 8 * m; cycle--) ue(&b);
    }
    ue(&b); bit(&b);
    w = ue(&b) + 1;
    h = ue(&b) + 1;
    frames_only = bit(&b);
    if (!frames_only) bit(&b);
    bit(&b);
    if (bit(&b)) for (i = 0; i < 4; i++) crop[i] = ue(&b);
    *width = w * 16 - 2 * (crop[0] + crop[1]);
    *height = (2 - frames_only) * h * 16 - 2 * (2 - frames_only) * (crop[2] + crop[3]);
}

/* See device.h. */
long nal_at(const unsigned char *f, long n, long at, long *body) {
    for (; at + 3 < n; at++)
        if (f[at] == 0 && f[at + 1] == 0 && f[at + 2] == 1) {
            *body = at + 3;
            return at > 0 && f[at - 1] == 0 ? at - 1 : at;
        }
    *body = n;
    return n;
}

/* The picture size from the first SPS of the H.264 Annex B video f (n bytes); 0 x 0 without one. */
static void video_size(const unsigned char *f, long n, int *width, int *height) {
    long at, body, nbody;
    for (at = nal_at(f, n, 0, &body); at < n && !*width; at = nal_at(f, n, body, &body))
        if ((f[body] & 0x1f) == 7) sps_size(f + body, nal_at(f, n, body, &nbody) - body, width, height);
}

/* A recording's stream, for sdcard.c and dropbox.c (see device.h). */
void stream_video(JNIEnv *env, const unsigned char *f, long n, int channel, int (*going)(void *), void *arg) {
    long at, body, next, nbody, picture = 0, pts = 0;
    int width = 0, height = 0, key = 0, type;
    video_size(f, n, &width, &height);
    if (width > 0 && going(arg)) {
        (*env)->CallStaticVoidMethod(env, device_class, (*env)->GetStaticMethodID(env, device_class,
            "callbackVideoMetadataWithChannel", "(IIIII)V"), width, height, 1, 1, channel);
        (*env)->ExceptionClear(env);
        jmethodID data = (*env)->GetStaticMethodID(env, device_class, "callbackVideoDataWithChannel", "([BJII)V");
        for (at = nal_at(f, n, 0, &body); at < n && going(arg); at = next, body = nbody) {
            next = nal_at(f, n, body, &nbody);
            type = f[body] & 0x1f;
            key |= type == 5;
            if (type < 1 || type > 5) continue;
            /* one picture: the units from picture up to next */
            jbyteArray bytes = (*env)->NewByteArray(env, next - picture);
            (*env)->SetByteArrayRegion(env, bytes, 0, next - picture, (const jbyte *) f + picture);
            (*env)->CallStaticVoidMethod(env, device_class, data, bytes, (jlong) pts, key, channel);
            (*env)->ExceptionClear(env);
            (*env)->DeleteLocalRef(env, bytes);
            picture = next;
            key = 0;
            pts += 66;
            usleep(66000);
        }
        if (going(arg)) (*env)->CallStaticVoidMethod(env, device_class,
            (*env)->GetStaticMethodID(env, device_class, "callbackFilefinish", "(I)V"), 0);
        (*env)->ExceptionClear(env);
    }
}

static void report(int type, int channel, int field, int value) {
    unsigned char out[32], ch = channel, v = value;
    int at;
    memcpy(out, "\xab\xcd\0\0\x01", 5);
    out[5] = type;
    at = put(out, 6, 1, &ch, 1);
    at = put(out, at, field, &v, 1);
    device_report(6038, out, reply_end(out, at));
}

struct stream { int channel, gen; };

/* DeviceRecording, through the class loader of the app's NativeGSSc (the JNI thread's own loader
   does not see the app's classes). */
static jclass recording_class(JNIEnv *env) {
    static jclass cls;
    jobject loader, found;
    if (!cls) {
        loader = (*env)->CallObjectMethod(env, device_class, (*env)->GetMethodID(env, (*env)->FindClass(env, "java/lang/Class"),
            "getClassLoader", "()Ljava/lang/ClassLoader;"));
        found = (*env)->CallObjectMethod(env, loader, (*env)->GetMethodID(env, (*env)->FindClass(env, "java/lang/ClassLoader"),
            "loadClass", "(Ljava/lang/String;)Ljava/lang/Class;"), (*env)->NewStringUTF(env, "com.cydenex.GSSc.DeviceRecording"));
        cls = (*env)->NewGlobalRef(env, found);
    }
    return cls;
}

static int current(int channel, int gen) {
    int now;
    pthread_mutex_lock(&live_lock);
    now = lives[channel].gen == gen;
    pthread_mutex_unlock(&live_lock);
    return now && device_running();
}

static void *stream(void *arg) {
    struct stream s = *(struct stream *) arg;
    char path[4096];
    unsigned char *file = NULL;
    long n = 0, pts = 0, at, body, next, nbody, unit = -1;
    int width = 0, height = 0, key = 0, type;
    JNIEnv *env = device_env();
    jmethodID meta, data, frame;
    FILE *f;

    free(arg);
    if (!env) return NULL;
    frame = (*env)->GetMethodID(env, recording_class(env), "frame", "([BJI)V");
    if (!standin_path("video.h264", path, sizeof path) || !(f = fopen(path, "rb"))) {
        device_detach();
        return NULL;
    }
    fseek(f, 0, SEEK_END);
    n = ftell(f);
    fseek(f, 0, SEEK_SET);
    file = malloc(n > 0 ? n : 1);
    n = fread(file, 1, n, f);
    fclose(f);
    video_size(file, n, &width, &height);
    pthread_mutex_lock(&live_lock);
    lives[s.channel].width = width;
    lives[s.channel].height = height;
    pthread_mutex_unlock(&live_lock);
    meta = (*env)->GetStaticMethodID(env, device_class, "callbackVideoMetadataWithChannel", "(IIIII)V");
    data = (*env)->GetStaticMethodID(env, device_class, "callbackVideoDataWithChannel", "([BJII)V");
    if (width && current(s.channel, s.gen)) (*env)->CallStaticVoidMethod(env, device_class, meta, width, height, 1, 1, s.channel);
    (*env)->ExceptionClear(env);
    for (at = nal_at(file, n, 0, &body); width && current(s.channel, s.gen); at = next, body = nbody) {
        if (at >= n) {
            next = nal_at(file, n, 0, &nbody);
            unit = -1;
            continue;
        }
        next = nal_at(file, n, body, &nbody);
        if (unit < 0) unit = at;
        type = file[body] & 0x1f;
        key |= type == 5;
        if (type < 1 || type > 5) continue;
        /* One picture: the NAL units from unit up to next. */
        jbyteArray bytes = (*env)->NewByteArray(env, next - unit);
        (*env)->SetByteArrayRegion(env, bytes, 0, next - unit, (const jbyte *) file + unit);
        (*env)->CallStaticVoidMethod(env, device_class, data, bytes, (jlong) pts, key, s.channel);
        (*env)->ExceptionClear(env);
        pthread_mutex_lock(&live_lock);
        if (lives[s.channel].record) (*env)->CallVoidMethod(env, lives[s.channel].record, frame, bytes, (jlong) pts, key);
        (*env)->ExceptionClear(env);
        pthread_mutex_unlock(&live_lock);
        (*env)->DeleteLocalRef(env, bytes);
        unit = -1;
        key = 0;
        pts += 66;
        usleep(66000);
    }
    free(file);
    device_detach();
    return NULL;
}

static const struct field *field(const struct request *rq, int type) {
    int i;
    for (i = 0; i < rq->count; i++)
        if (rq->fields[i].type == type) return &rq->fields[i];
    return NULL;
}

/* Reports (6038) the camera's pan/tilt support as a camera's report carries it: its model id (field 40)
   and whether it can pan and tilt (field 43), those of them that the run gives: lines "40 <model id>",
   "43 <value>" of device/<camera id>/fields. */
static void pan_tilt(const struct request *rq, int channel) {
    char name[300], path[1024], line[64];
    unsigned char out[32], ch = channel, v;
    int type, value, at, given = 0;
    FILE *f;
    snprintf(name, sizeof name, "%.*s/fields", rq->idlen, (const char *) rq->id);
    if (!standin_path(name, path, sizeof path) || !(f = fopen(path, "r"))) return;
    memcpy(out, "\xab\xcd\0\0\x01\x1f", 6);
    at = put(out, 6, 1, &ch, 1);
    while (fgets(line, sizeof line, f))
        if (sscanf(line, "%d %d", &type, &value) == 2 && (type == 40 || type == 43)) {
            v = value;
            at = put(out, at, type, &v, 1);
            given++;
        }
    fclose(f);
    if (given) device_report(6038, out, reply_end(out, at));
}

/* Ends the channel's recording, if one runs: it joins the local recordings. Called holding live_lock. */
static void end_record(JNIEnv *env, int ch) {
    if (lives[ch].record) {
        (*env)->CallVoidMethod(env, lives[ch].record, (*env)->GetMethodID(env, recording_class(env), "stop", "()V"));
        (*env)->ExceptionClear(env);
        (*env)->DeleteGlobalRef(env, lives[ch].record);
    }
    lives[ch].record = NULL;
}

static int video_part(const struct request *rq, unsigned char *out) {
    const struct field *f;
    struct stream *s;
    pthread_t thread;
    char path[4096];
    int ch = rq->channel % 16;
    struct camera *cam;

    if ((rq->type == 3 || rq->type == 9) && rq->id) {
        pthread_mutex_lock(&live_lock);
        lives[ch].gen++;
        snprintf(lives[ch].id, sizeof lives[ch].id, "%.*s", rq->idlen, (const char *) rq->id);
        if (rq->type == 9) {
            lives[ch].id[0] = 0;
            end_record(device_env(), ch);
        }
        pthread_mutex_unlock(&live_lock);
        if (rq->type == 3) {
            s = malloc(sizeof *s);
            s->channel = ch;
            s->gen = lives[ch].gen;
            if (pthread_create(&thread, NULL, stream, s) == 0) pthread_detach(thread);
            else free(s);
            pan_tilt(rq, ch);
        }
        return 0;
    }
    if (rq->type == 57 && rq->id && (f = field(rq, 20)) && f->len == 1) {
        const struct field *dir = field(rq, 0x44);
        JNIEnv *env = device_env();
        jclass cls = recording_class(env);
        pthread_mutex_lock(&live_lock);
        end_record(env, ch);
        if (f->val[0] && dir) {
            const struct field *named = field(rq, 0xb0);
            jobject rec;
            char id[32], name[256];
            snprintf(path, sizeof path, "%.*s", dir->len, (const char *) dir->val);
            snprintf(id, sizeof id, "%.*s", rq->idlen, (const char *) rq->id);
            snprintf(name, sizeof name, "%.*s", named ? named->len : 0, named ? (const char *) named->val : "");
            rec = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;II)V"),
                (*env)->NewStringUTF(env, path), (*env)->NewStringUTF(env, id), (*env)->NewStringUTF(env, name),
                lives[ch].width, lives[ch].height);
            if (!(*env)->ExceptionCheck(env)) lives[ch].record = (*env)->NewGlobalRef(env, rec);
            (*env)->ExceptionClear(env);
        }
        pthread_mutex_unlock(&live_lock);
        return 0;
    }
    if ((rq->type == 32 || rq->type == 142) && !rq->id && lives[ch].id[0]) {
        cam = camera_for((const unsigned char *) lives[ch].id, strlen(lives[ch].id));
        int i;
        for (i = 0; i < rq->count; i++)
            if (rq->fields[i].type != 1) set(cam, 0, &rq->fields[i]);
        if (rq->type == 142 && (f = field(rq, 177)) && f->len == 1) report(143, ch, 177, f->val[0]);
        return reply_end(out, reply_start(rq, out, 0));
    }
    return 0;
}
DEVICE_PART(video_part)

/* The device is on the network (1) while it runs: the multi-channel page connects its cameras then. */
FN(jint, native_1get_1network_1connection)(JNIEnv *env, jclass cls) { return device_running(); }
