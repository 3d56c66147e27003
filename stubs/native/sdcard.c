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
 */
#include <dirent.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#include "device.h"

static int by_time(const void *a, const void *b) {
    unsigned long x = *(const unsigned long *) a, y = *(const unsigned long *) b;
    return x < y ? -1 : x > y;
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

/* The viewer's link to the devices: up (1) while the stand-in device runs. */
FN(jint, native_1get_1network_1connection)(JNIEnv *env, jclass cls) {
    return device_running();
}
