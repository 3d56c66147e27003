/*
 * Stand-in for libGSSc.so, part of the stand-in device (see GSSc.c, device.h): a Z-Wave gateway's
 * scenes, its temperature and room sensor readings, and its Z-Wave firmware upgrade.
 *
 * Scenes (records of the 0xF9 field of a gateway frame): add 0xDE (the name), remove 0xDF,
 * rename 0xE0, parameters 0xE1, do action 0xE5 and disable 0xE7 change the gateway's scene list;
 * a frame that asks for the list (227) or the count (228) finds them stored for the generic answer.
 * Readings come from the stand-in folder (device/<camera id>/): temperature-day and
 * temperature-month (one reading in degrees a line, oldest first) answer the temperature records
 * request (0x9E); room-<room id>-temperature, -humidity and -luminance ("<epoch seconds> <value>"
 * a line) answer the room history record (0x140). While the file zwave-firmware is there, the
 * gateway reports a new Z-Wave firmware (record 312 = 1) until an upgrade (message 25 with field
 * 246 = 0x99, where a camera's firmware upgrade names its version) is done:
 * then it reports its progress on UDP 6038 (message 26: 0x1e status 0, 0x1f percentage) to 100.
 */
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#include "device.h"

#define NAME_LEN 20
#define MAX_SCENES 64

struct scene { int id, disable, method, house, weekday; unsigned int start, end; char name[NAME_LEN]; };
struct gateway { char id[64]; struct scene scenes[MAX_SCENES]; int count, next_id, upgraded; struct gateway *next; };
static struct gateway *gateways;

static struct gateway *gateway_for(const struct request *rq) {
    struct gateway *g;
    for (g = gateways; g; g = g->next)
        if ((int) strlen(g->id) == rq->idlen && memcmp(g->id, rq->id, rq->idlen) == 0) return g;
    g = calloc(1, sizeof *g);
    memcpy(g->id, rq->id, rq->idlen < 63 ? rq->idlen : 63);
    g->next_id = 1;
    g->next = gateways;
    return gateways = g;
}

static struct scene *scene_of(struct gateway *g, int id) {
    int i;
    for (i = 0; i < g->count; i++)
        if (g->scenes[i].id == id) return &g->scenes[i];
    return NULL;
}

static unsigned int be32(const unsigned char *p) {
    return (unsigned int) p[0] << 24 | p[1] << 16 | p[2] << 8 | p[3];
}

static void put32(unsigned char *p, unsigned int v) {
    p[0] = v >> 24; p[1] = v >> 16; p[2] = v >> 8; p[3] = v;
}

static void name_into(struct scene *s, const unsigned char *name, int len) {
    memset(s->name, 0, NAME_LEN);
    memcpy(s->name, name, len < NAME_LEN ? len : NAME_LEN);
}

/* One scene record of the 0xF9 field changes the list. */
static void change(struct gateway *g, const struct field *rec) {
    const unsigned char *b = rec->val;
    struct scene *s = rec->len >= 4 ? scene_of(g, b[3]) : NULL;
    int i;
    if (rec->type == 0xde && g->count < MAX_SCENES) {
        s = &g->scenes[g->count++];
        memset(s, 0, sizeof *s);
        s->id = g->next_id++;
        name_into(s, b, rec->len);
    } else if (rec->type == 0xdf && s) {
        i = s - g->scenes;
        memmove(s, s + 1, (g->count - i - 1) * sizeof *s);
        g->count--;
    } else if (rec->type == 0xe0 && s) {
        name_into(s, b + 4, rec->len - 4);
    } else if (rec->type == 0xe1 && s && rec->len >= 15) {
        s->method = b[4];
        s->house = b[5];
        s->weekday = b[6];
        s->start = be32(b + 7);
        s->end = be32(b + 11);
    } else if (rec->type == 0xe7 && s && rec->len >= 8) {
        s->disable = b[7];
    }
}

/* Stores the list (227: 3 bytes, the count, then each scene) and the count (228) for the answer. */
static void store_list(struct camera *cam, struct gateway *g) {
    static unsigned char body[4 + MAX_SCENES * (16 + NAME_LEN)];
    struct field f;
    int i, at = 4;
    memset(body, 0, 4);
    body[3] = g->count;
    for (i = 0; i < g->count; i++) {
        struct scene *s = &g->scenes[i];
        body[at] = s->id;
        body[at + 1] = s->disable;
        body[at + 2] = 0;
        body[at + 3] = s->method;
        body[at + 4] = s->house;
        body[at + 5] = s->weekday;
        put32(body + at + 6, s->start);
        put32(body + at + 10, s->end);
        memcpy(body + at + 14, s->name, NAME_LEN);
        body[at + 14 + NAME_LEN] = 0;
        body[at + 15 + NAME_LEN] = 0;
        at += 16 + NAME_LEN;
    }
    f.type = 227; f.len = at; f.val = body;
    set(cam, 1, &f);
    put32(body, g->count);
    f.type = 228; f.len = 4;
    set(cam, 1, &f);
}

/* Lines of the stand-in's file device/<id>/<name>, each parsed by the caller; returns the count. */
static int read_lines(const struct request *rq, const char *name, char lines[][64], int max) {
    char rel[256], path[1024];
    FILE *in;
    int n = 0;
    snprintf(rel, sizeof rel, "%.*s/%s", rq->idlen, rq->id, name);
    if (!standin_path(rel, path, sizeof path) || !(in = fopen(path, "r"))) return 0;
    while (n < max && fgets(lines[n], 64, in))
        if (lines[n][0] != '\n') n++;
    fclose(in);
    return n;
}

/* The temperature records reply (0x9F): 0xE4 the time now, 0xE5 the day's and 0xE6 the month's readings. */
static int temperatures(const struct request *rq, unsigned char *out) {
    static char lines[24 * 31][64];
    unsigned char now[4], block[120];
    const char *files[] = {"temperature-day", "temperature-month"};
    int at = reply_start(rq, out, 0), k, i, n, used;
    put32(now, (unsigned int) time(NULL));
    at = put(out, at, 0xe4, now, 4);
    for (k = 0; k < 2; k++) {
        n = read_lines(rq, files[k], lines, k ? 24 * 31 : 24);
        for (i = 0, used = 0; i < n; i++) {
            int v = (int) (atof(lines[i]) * 10);
            block[used++] = v >> 8;
            block[used++] = v;
            if (used == (int) sizeof block || i == n - 1) {
                at = put(out, at, 0xe5 + k, block, used);
                used = 0;
            }
        }
    }
    return reply_end(out, at);
}

/* A room's history of one sensor kind (record 0x140: room id, kind 1-3), one record a reading. */
static int history(const struct request *rq, const struct field *rec, unsigned char *out) {
    static char lines[512][64];
    static const char *kinds[] = {"temperature", "humidity", "luminance"};
    unsigned char block[0xff];
    char name[64];
    int at = reply_start(rq, out, 0), used = 0, n, i;
    if (rec->len >= 2 && rec->val[1] >= 1 && rec->val[1] <= 3) {
        snprintf(name, sizeof name, "room-%d-%s", rec->val[0], kinds[rec->val[1] - 1]);
        n = read_lines(rq, name, lines, 512);
        for (i = 0; i < n; i++) {
            unsigned long when = 0;
            double value = 0;
            if (sscanf(lines[i], "%lu %lf", &when, &value) != 2) continue;
            if (used + 12 > (int) sizeof block) {
                at = put(out, at, 0xf9, block, used);
                used = 0;
            }
            block[used] = 0x01; block[used + 1] = 0x40; block[used + 2] = 0; block[used + 3] = 8;
            put32(block + used + 4, (unsigned int) when);
            put32(block + used + 8, (unsigned int) (int) (value * 100));
            used += 12;
        }
    }
    if (used) at = put(out, at, 0xf9, block, used);
    return reply_end(out, at);
}

struct upgrade { char id[64]; };

/* The gateway's upgrade: its progress on 6038 to 100, then it no longer reports a new firmware. */
static void *upgrade_run(void *arg) {
    struct upgrade *u = arg;
    unsigned char report[32];
    int percent, at;
    struct request rq;
    memset(&rq, 0, sizeof rq);
    rq.type = 25;
    for (percent = 0; percent <= 100 && device_running(); percent += 25) {
        unsigned char status = 0, value = percent;
        usleep(200000);
        if (percent == 100) {
            device_lock();
            rq.id = (const unsigned char *) u->id;
            rq.idlen = strlen(u->id);
            gateway_for(&rq)->upgraded = 1;
            device_unlock();
        }
        at = reply_start(&rq, report, 0);
        at = put(report, at, 0x1e, &status, 1);
        at = put(report, at, 0x1f, &value, 1);
        at = reply_end(report, at);
        device_report(6038, report, at);
    }
    free(u);
    return NULL;
}

static int gateway_part(const struct request *rq, unsigned char *out) {
    static struct field recs[MAX_FIELDS];
    const struct field *f9 = NULL;
    char rel[256], path[1024];
    struct gateway *g;
    struct camera *cam;
    struct field flag;
    unsigned char value[4];
    int i, n, lists = 0, setting = 0, zwave = 0;
    pthread_t thread;

    if (!rq->id) return 0;
    if (rq->type == 0x9e && rq->version == 1) return temperatures(rq, out);
    for (i = 0; i < rq->count; i++)
        if (rq->fields[i].type == 246 && rq->fields[i].len == 1 && rq->fields[i].val[0] == 0x99) zwave = 1;
    if (rq->type == 25 && rq->version == 1 && zwave) {
        struct upgrade *u = calloc(1, sizeof *u);
        memcpy(u->id, rq->id, rq->idlen < 63 ? rq->idlen : 63);
        if (pthread_create(&thread, NULL, upgrade_run, u) == 0) pthread_detach(thread);
        return -1;
    }
    if (rq->type != 0xfd) return 0;
    for (i = 0; i < rq->count; i++) {
        if (rq->fields[i].type == 0xf9 && !f9) f9 = &rq->fields[i];
        if (rq->fields[i].type == 0xf8) setting = rq->fields[i].len == 0 || rq->fields[i].val[0] != 0;
    }
    if (!f9 || (n = parse(f9->val, f9->len, 2, 0, recs)) <= 0) return 0;
    g = gateway_for(rq);
    cam = camera_for(rq->id, rq->idlen);
    for (i = 0; i < n; i++) {
        /* a room's history asks with two bytes; a camera's record 0x140 (forced IR) holds four */
        if (recs[i].type == 0x140 && recs[i].len == 2) return history(rq, &recs[i], out);
        if (setting && recs[i].type >= 0xde && recs[i].type <= 0xe7) change(g, &recs[i]);
        if (recs[i].type >= 0xde && recs[i].type <= 0xe7) lists = 1;
        if (recs[i].type == 312) {
            snprintf(rel, sizeof rel, "%.*s/zwave-firmware", rq->idlen, rq->id);
            put32(value, standin_path(rel, path, sizeof path) && access(path, F_OK) == 0 && !g->upgraded);
            flag.type = 312; flag.len = 4; flag.val = value;
            set(cam, 1, &flag);
        }
    }
    if (lists) store_list(cam, g);
    return 0;
}

DEVICE_PART(gateway_part)

/* The records of a frame that the Z-Wave network part answers (zwave.c) and that are not its own:
   the scene list and count, the firmware flag, as stored for the generic answer. */
int zwave_other_record(const struct request *rq, const struct field *record, unsigned char *out, int at) {
    struct setting *s = find(camera_for(rq->id, rq->idlen), 1, record->type);
    unsigned char block[0xff];
    if (!s || 4 + s->len > (int) sizeof block) return at;
    block[0] = s->type >> 8;
    block[1] = s->type;
    block[2] = s->len >> 8;
    block[3] = s->len;
    memcpy(block + 4, s->val, s->len);
    return put(out, at, 0xf9, block, 4 + s->len);
}
