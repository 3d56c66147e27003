/*
 * Stand-in device part: the camera's backup and restore (type 0xfd frames with 0xf8 get/set and
 * records under 0xf9, BackupRestoreRequestDataFactory). A backup now (set record 0x102) keeps a copy of
 * the settings stored for the camera; a restore (set record 0x103: account, password and host,
 * 12, 24 and 24 bytes) puts that copy back when the host and account are one of the backup servers
 * the stand-in input file device/backup lists, one line each "<host> <account> <password>"
 * (README), else it is refused (field 9 = 1). Either job then runs for two seconds: a progress read
 * (get record 0x104) answers how much of the last job is done, 0 to 100, in record 0x104.
 * The automatic backup switch (record 0x101) is left to the generic answer.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/time.h>

#include "device.h"

#define JOB_MS 2000

struct job { struct camera *cam; struct setting *copy; long long started; struct job *next; };
static struct job *jobs;

static long long now_ms(void) {
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return tv.tv_sec * 1000LL + tv.tv_usec / 1000;
}

static struct job *job_for(struct camera *cam) {
    struct job *j;
    for (j = jobs; j; j = j->next)
        if (j->cam == cam) return j;
    j = calloc(1, sizeof *j);
    j->cam = cam;
    j->next = jobs;
    return jobs = j;
}

/* The text of a zero-padded slot of the restore block. */
static void slot(const unsigned char *block, int at, int size, char *out) {
    memcpy(out, block + at, size);
    out[size] = 0;
}

static int is_backup_server(const unsigned char *block) {
    char path[1024], line[256], host[64], account[64], password[64], want[3][32];
    FILE *f = standin_path("backup", path, sizeof path) ? fopen(path, "r") : NULL;
    int found = 0;
    slot(block, 0, 12, want[0]);
    slot(block, 12, 24, want[1]);
    slot(block, 36, 24, want[2]);
    while (f && !found && fgets(line, sizeof line, f))
        found = sscanf(line, "%63s %63s %63s", host, account, password) == 3 && strcmp(host, want[2]) == 0
            && strcmp(account, want[0]) == 0 && strcmp(password, want[1]) == 0;
    if (f) fclose(f);
    return found;
}

static int backup_restore(const struct request *rq, unsigned char *out) {
    static struct field nested[MAX_FIELDS];
    const struct field *kind = NULL, *f9 = NULL;
    unsigned char block[8];
    struct camera *cam;
    struct setting *s;
    struct field f;
    struct job *j;
    int i, subs, at, code = 0;
    long long done;

    for (i = 0; i < rq->count; i++) {
        if (rq->fields[i].type == 0xf8) kind = &rq->fields[i];
        if (rq->fields[i].type == 0xf9) f9 = &rq->fields[i];
    }
    if (rq->type != 0xfd || !kind || !f9 || !rq->idlen || kind->len == 0) return 0;
    subs = parse(f9->val, f9->len, 2, 0, nested);
    if (subs != 1 || nested[0].type < 0x102 || nested[0].type > 0x104) return 0;
    cam = camera_for(rq->id, rq->idlen);
    j = job_for(cam);
    if (nested[0].type == 0x104) {
        done = j->started ? (now_ms() - j->started) * 100 / JOB_MS : 0;
        if (done > 100) done = 100;
        at = reply_start(rq, out, 0);
        memcpy(block, "\x01\x04\0\x04\0\0\0", 7);
        block[7] = done;
        return reply_end(out, put(out, at, 0xf9, block, 8));
    }
    if (kind->val[0] == 0) return 0;
    if (nested[0].type == 0x102) {
        /* The copy: every setting stored for the camera now. */
        while ((s = j->copy)) {
            j->copy = s->next;
            free(s->val);
            free(s);
        }
        for (s = cam->settings; s; s = s->next) {
            struct setting *c = calloc(1, sizeof *c);
            *c = *s;
            c->val = malloc(s->len + 1);
            memcpy(c->val, s->val, s->len);
            c->next = j->copy;
            j->copy = c;
        }
    } else if (nested[0].len >= 60 && is_backup_server(nested[0].val) && j->copy) {
        for (s = j->copy; s; s = s->next) {
            f.type = s->type;
            f.len = s->len;
            f.val = s->val;
            set(cam, s->nested, &f);
        }
    } else {
        code = 1;
    }
    if (!code) j->started = now_ms();
    return reply_end(out, reply_start(rq, out, code));
}
DEVICE_PART(backup_restore)
