/*
 * Stand-in for libGSSc.so (see GSSc.c), the player of a Dropbox recording: the app downloads the
 * recording into a file of its own and has the device side play it while the download goes on.
 * dropbox_temp_path names that file (its first argument), native_playback_command(2, 1, size) its
 * size, and native_to_gssc_playback_command_for_thread(3, ...) plays it: once the file holds that
 * size (or has not grown for 2 s), its video (H.264 Annex B) goes to the player on channel 0 as
 * the SD card's recordings do (stream_video, video.c). A stop (command 0,
 * native_playback_command(2, 2, ...)), a new play, native_end or the device's end ends it.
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

static int current(void *arg) {
    int now;
    pthread_mutex_lock(&lock);
    now = gen == (int) (long) arg;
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

static void *play(void *arg) {
    int idle;
    JNIEnv *env = device_env();
    char path[1024];
    struct stat st;
    unsigned char *f = NULL;
    long want, size = -1, n = 0;
    FILE *file;

    pthread_mutex_lock(&lock);
    snprintf(path, sizeof path, "%s", file_path);
    want = file_size;
    pthread_mutex_unlock(&lock);
    for (idle = 0; current(arg) && idle < 20 && !(want > 0 && size >= want); idle++, usleep(100000))
        if (stat(path, &st) == 0 && st.st_size != size) {
            size = st.st_size;
            idle = 0;
        }
    if (env && current(arg) && (file = fopen(path, "rb"))) {
        if (fseek(file, 0, SEEK_END) == 0 && (n = ftell(file)) > 0 && (f = malloc(n))) {
            fseek(file, 0, SEEK_SET);
            n = fread(f, 1, n, file);
        }
        fclose(file);
    }
    if (f) stream_video(env, f, n, 0, current, arg);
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

/* native_end closes what native_start_callback opened, this playback; the device ends with endThread. */
FN(void, native_1end)(JNIEnv *env, jclass cls) { next_gen(); }
