/*
 * Stand-in for libGSSc.so (see GSSc.c), the player of a Dropbox recording: the app downloads the
 * recording into a file of its own and has the device side play it while the download goes on.
 * dropbox_temp_path names that file (its first argument), native_playback_command(2, 1, size) its
 * size, and native_to_gssc_playback_command_for_thread(3, ...) plays it: once the file holds that
 * size (or has not grown for 2 s), its video (H.264 Annex B) goes to the player on channel 0 as
 * the SD card's recordings do (sdcard.c): callbackVideoMetadataWithChannel with the size read from
 * its SPS, one callbackVideoDataWithChannel a picture, 15 a second, then callbackFilefinish at its
 * end. A stop (command 0, native_playback_command(2, 2, ...)), a new play or the device's end
 * (native_end) ends it.
 */
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

#include "device.h"

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char file_path[1024];
static long file_size;
static int gen;

static int current(int g) {
    int now;
    pthread_mutex_lock(&lock);
    now = gen == g;
    pthread_mutex_unlock(&lock);
    return now && device_running();
}

static int next_gen(void) {
    int g;
    pthread_mutex_lock(&lock);
    g = ++gen;
    pthread_mutex_unlock(&lock);
    return g;
}

/* The start of the NAL unit at or after at (its start code included), or n; *body its first byte,
   which a start code at the very end lacks: that one ends the data. */
static long nal_at(const unsigned char *f, long n, long at, long *body) {
    for (; at + 3 < n; at++)
        if (f[at] == 0 && f[at + 1] == 0 && f[at + 2] == 1) {
            *body = at + 3;
            return at > 0 && f[at - 1] == 0 ? at - 1 : at;
        }
    *body = n;
    return n;
}

static void *play(void *arg) {
    int g = (int) (long) arg, width = 0, height = 0, key = 0, type, idle;
    JNIEnv *env = device_env();
    char path[1024];
    struct stat st;
    unsigned char *f = NULL;
    long want, size = -1, n = 0, at, body, next, nbody, picture = 0, pts = 0;
    FILE *file;
    jmethodID data;
    jbyteArray bytes;

    pthread_mutex_lock(&lock);
    snprintf(path, sizeof path, "%s", file_path);
    want = file_size;
    pthread_mutex_unlock(&lock);
    for (idle = 0; current(g) && idle < 20 && !(want > 0 && size >= want); idle++, usleep(100000))
        if (stat(path, &st) == 0 && st.st_size != size) {
            size = st.st_size;
            idle = 0;
        }
    if (env && current(g) && (file = fopen(path, "rb"))) {
        if (fseek(file, 0, SEEK_END) == 0 && (n = ftell(file)) > 0 && (f = malloc(n))) {
            fseek(file, 0, SEEK_SET);
            n = fread(f, 1, n, file);
        }
        fclose(file);
    }
    for (at = nal_at(f, n, 0, &body); f && at < n && !width; at = nal_at(f, n, body, &body))
        if ((f[body] & 0x1f) == 7) sps_size(f + body, nal_at(f, n, body, &nbody) - body, &width, &height);
    if (width > 0 && current(g)) {
        (*env)->CallStaticVoidMethod(env, device_class, (*env)->GetStaticMethodID(env, device_class,
            "callbackVideoMetadataWithChannel", "(IIIII)V"), width, height, 1, 1, 0);
        (*env)->ExceptionClear(env);
        data = (*env)->GetStaticMethodID(env, device_class, "callbackVideoDataWithChannel", "([BJII)V");
        for (at = nal_at(f, n, 0, &body); at < n && current(g); at = next, body = nbody) {
            next = nal_at(f, n, body, &nbody);
            type = f[body] & 0x1f;
            key |= type == 5;
            if (type < 1 || type > 5) continue;
            /* one picture: the units from picture up to next */
            bytes = (*env)->NewByteArray(env, next - picture);
            (*env)->SetByteArrayRegion(env, bytes, 0, next - picture, (const jbyte *) f + picture);
            (*env)->CallStaticVoidMethod(env, device_class, data, bytes, (jlong) pts, key, 0);
            (*env)->ExceptionClear(env);
            (*env)->DeleteLocalRef(env, bytes);
            picture = next;
            key = 0;
            pts += 66;
            usleep(66000);
        }
        if (current(g)) (*env)->CallStaticVoidMethod(env, device_class,
            (*env)->GetStaticMethodID(env, device_class, "callbackFilefinish", "(I)V"), 0);
        (*env)->ExceptionClear(env);
    }
    free(f);
    device_detach();
    return NULL;
}

FN(void, dropbox_1temp_1path)(JNIEnv *env, jclass cls, jstring files, jstring solt) {
    const char *chars = files ? (*env)->GetStringUTFChars(env, files, NULL) : NULL;
    pthread_mutex_lock(&lock);
    snprintf(file_path, sizeof file_path, "%s", chars ? chars : "");
    pthread_mutex_unlock(&lock);
    if (chars) (*env)->ReleaseStringUTFChars(env, files, chars);
}

FN(void, native_1playback_1command)(JNIEnv *env, jclass cls, jint command, jint start, jint lengthOfPtss) {
    if (command != 2) return;
    if (start == 1) {
        pthread_mutex_lock(&lock);
        file_size = lengthOfPtss;
        pthread_mutex_unlock(&lock);
    } else {
        next_gen();
    }
}

FN(void, native_1to_1gssc_1playback_1command_1for_1thread)(JNIEnv *env, jclass cls, jint command, jstring path) {
    pthread_t thread;
    int g = next_gen();
    if (command == 3 && pthread_create(&thread, NULL, play, (void *) (long) g) == 0) pthread_detach(thread);
}
