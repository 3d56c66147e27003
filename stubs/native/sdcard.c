/*
 * Stand-in for libGSSc.so (see GSSc.c), the device's SD card: its recordings are the files of the
 * folder device/<camera id>/sdcard/ of the stand-in input (standin_path), one file a recording,
 * named by its start time in epoch seconds (e.g. 1709372700.crf).
 *
 * The recorded file list request (GSS_MSG_RECORDED_FILE_LIST_REQ 0x4E) is answered with the list
 * (0x4F: 0x66 the list's size, 0x67 the start times, four bytes little endian each, 0x68 = 1 the
 * list's end), reported to the app's port 6038 and also sent back to the asking socket. A camera
 * with no recordings gets response code 1, reason 20 (no recorded files). The viewer's link
 * (native_get_network_connection) is up while the device runs.
 *
 * A recording's file holds its video, H.264 Annex B. The playback start request (0x50: field 0x69
 * the recording, "YYYYMMDD/HHMMSS.crf" in UTC as the SD-card calendar names it, or its start time
 * in epoch seconds) is answered (0x51) and the recording streamed on the request's channel, as the
 * live video is: callbackVideoMetadataWithChannel with the size read from its SPS, one
 * callbackVideoDataWithChannel a picture, 15 a second, then callbackFilefinish at its end. A new
 * start, the playback stop (0x52) or the channel's stop (9) ends the stream.
 */
#define _DEFAULT_SOURCE
#include <dirent.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#include "device.h"

static int by_time(const void *a, const void *b) {
    unsigned long x = *(const unsigned long *) a, y = *(const unsigned long *) b;
    return x < y ? -1 : x > y;
}

static int gens[16];
static pthread_mutex_t gen_lock = PTHREAD_MUTEX_INITIALIZER;

struct play { int channel, gen; char path[1400]; };

static int playing(void *arg) {
    const struct play *p = arg;
    int now;
    pthread_mutex_lock(&gen_lock);
    now = gens[p->channel] == p->gen;
    pthread_mutex_unlock(&gen_lock);
    return now && device_running();
}

static void *stream(void *arg) {
    struct play *p = arg;
    JNIEnv *env = device_env();
    FILE *file = fopen(p->path, "rb");
    unsigned char *f = NULL;
    long n = 0;
    if (env && file && fseek(file, 0, SEEK_END) == 0 && (n = ftell(file)) > 0 && (f = malloc(n))) {
        fseek(file, 0, SEEK_SET);
        n = fread(f, 1, n, file);
        stream_video(env, f, n, p->channel, playing, p);
    }
    if (file) fclose(file);
    free(f);
    free(p);
    device_detach();
    return NULL;
}

/* Fills times with the start times of the camera's recordings, oldest first; returns how many. */
static int recordings(const struct request *rq, unsigned long *times, int max) {
    char name[300], buf[1024];
    struct dirent *e;
    DIR *dir;
    int n = 0;
    char *end;
    snprintf(name, sizeof name, "%.*s/sdcard", rq->idlen, (const char *) rq->id);
    if (!standin_path(name, buf, sizeof buf) || !(dir = opendir(buf))) return 0;
    while ((e = readdir(dir)) && n < max) {
        times[n] = strtoul(e->d_name, &end, 10);
        if (end != e->d_name && times[n] > 0) n++;
    }
    closedir(dir);
    qsort(times, n, sizeof *times, by_time);
    return n;
}

/* The start time that field 0x69 names: "YYYYMMDD/HHMMSS..." (UTC) or epoch seconds; 0 if none. */
static unsigned long named(const struct request *rq) {
    char name[64];
    struct tm t;
    int i;
    for (i = 0; i < rq->count && rq->fields[i].type != 0x69; i++) ;
    if (i == rq->count) return 0;
    snprintf(name, sizeof name, "%.*s", rq->fields[i].len, (const char *) rq->fields[i].val);
    memset(&t, 0, sizeof t);
    if (sscanf(name, "%4d%2d%2d/%2d%2d%2d", &t.tm_year, &t.tm_mon, &t.tm_mday, &t.tm_hour, &t.tm_min, &t.tm_sec) == 6) {
        t.tm_year -= 1900;
        t.tm_mon -= 1;
        return timegm(&t);
    }
    return strtoul(name, NULL, 10);
}

static int playback(const struct request *rq, unsigned char *out) {
    char name[300], dir[1024];
    unsigned long time;
    struct play *p;
    pthread_t thread;
    struct dirent *e;
    DIR *d;
    int ch = rq->channel % 16, found = 0, gen;
    if (rq->type != 0x50 && rq->type != 0x52 && rq->type != 9) return 0;
    pthread_mutex_lock(&gen_lock);
    gen = ++gens[ch];
    pthread_mutex_unlock(&gen_lock);
    if (rq->type != 0x50 || !rq->id) return 0;
    time = named(rq);
    snprintf(name, sizeof name, "%.*s/sdcard", rq->idlen, (const char *) rq->id);
    if (time && standin_path(name, dir, sizeof dir) && (d = opendir(dir))) {
        while (!found && (e = readdir(d)))
            if (strtoul(e->d_name, NULL, 10) == time && (p = malloc(sizeof *p))) {
                found = 1;
                p->channel = ch;
                p->gen = gen;
                snprintf(p->path, sizeof p->path, "%s/%s", dir, e->d_name);
                if (pthread_create(&thread, NULL, stream, p) == 0) pthread_detach(thread);
                else free(p);
            }
        closedir(d);
    }
    return reply_end(out, reply_start(rq, out, found ? 0 : 1));
}
DEVICE_PART(playback)

static int file_list(const struct request *rq, unsigned char *out) {
    static unsigned long times[4096];
    unsigned char one = 1, code = 1, reason = 20, *list;
    int n, i, at;
    if (rq->type != 0x4e || !rq->id) return 0;
    n = recordings(rq, times, (MAX_FRAME - 64) / 4 < 4096 ? (MAX_FRAME - 64) / 4 : 4096);
    memcpy(out, "\xab\xcd\0\0\x01\x4f", 6);
    at = put(out, 6, 1, &rq->channel, 1);
    if (n == 0) {
        at = put(out, at, 9, &code, 1);
        at = put(out, at, 10, &reason, 1);
    } else {
        code = 0;
        at = put(out, at, 9, &code, 1);
        out[at++] = 0x66;
        out[at++] = 2;
        out[at++] = n * 4 >> 8;
        out[at++] = n * 4;
        out[at++] = 0x67;
        out[at++] = n * 4 > 0xff ? 0xff : n * 4;
        list = out + at;
        for (i = 0; i < n; i++, at += 4) {
            list[4 * i] = times[i];
            list[4 * i + 1] = times[i] >> 8;
            list[4 * i + 2] = times[i] >> 16;
            list[4 * i + 3] = times[i] >> 24;
        }
        at = put(out, at, 0x68, &one, 1);
    }
    at = reply_end(out, at);
    device_report(6038, out, at);
    return at;
}
DEVICE_PART(file_list)

