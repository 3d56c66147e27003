/*
 * Stand-in device part (see GSSc.c, device.h): the camera's firmware upgrade from an FTP server
 * (type 0x19: 0x1a server, 0x1b user, 0x1c password, 0x1d file name). The stand-in's FTP server is
 * the folder device/ftp/ of the run's input: when the named file is there, the camera reports on
 * port 6038 (type 0x1a: field 30 the status, 31 the percentage) idle (0), downloading (1, 0 to 100%),
 * erasing (2), writing (3) and done (4); when it is missing, idle and then the
 * download error (9). The request itself gets the generic answer; a 0x19 frame without a file name
 * (such as the gateway's Z-Wave firmware upgrade) is left to others.
 */
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

#include "device.h"

static void report(int status, int percent) {
    unsigned char frame[16] = {0xab, 0xcd, 0, 13, 1, 0x1a, 30, 1, 0, 31, 1, 0, 0xfe};
    frame[8] = status;
    frame[11] = percent;
    device_report(6038, frame, 13);
    usleep(50000);
}

static void *upgrading(void *found) {
    int p;
    report(0, 0);
    if (!found) {
        report(9, 0);
        return NULL;
    }
    for (p = 0; p <= 100; p += 25) report(1, p);
    report(2, 100);
    report(3, 100);
    report(4, 100);
    return NULL;
}

static int upgrade(const struct request *rq, unsigned char *out) {
    char name[300], path[1024];
    struct stat st;
    pthread_t thread;
    int i, named = 0, found = 0;
    if (rq->version != 1 || rq->type != 0x19 || !rq->id) return 0;
    for (i = 0; i < rq->count; i++)
        if (rq->fields[i].type == 0x1d && rq->fields[i].len > 0) {
            named = 1;
            snprintf(name, sizeof name, "ftp/%.*s", (int) strnlen((const char *) rq->fields[i].val, rq->fields[i].len),
                     (const char *) rq->fields[i].val);
            found = !strstr(name, "..") && standin_path(name, path, sizeof path) && stat(path, &st) == 0 && S_ISREG(st.st_mode);
        }
    if (named && pthread_create(&thread, NULL, upgrading, found ? (void *) 1 : NULL) == 0) pthread_detach(thread);
    return 0;
}

DEVICE_PART(upgrade)
