/*
 * Stand-in device part (see GSSc.c, device.h): what a camera tells of itself. It answers
 * - the supported-types read (type 0x58) with one field 0xa4 (two-byte code) per feature that the
 *   run gives the camera in device/<camera id>/features (decimal codes, e.g. "18 50 74"); none
 *   when that file is missing;
 * - a read that asks for field 155 (the current address) with the static address last written
 *   (0x75 DHCP flag 0 and 0x76), else the address in device/<camera id>/address ("a.b.c.d");
 * - a read that asks for field 116 (the time now) with the host's clock as "yy-m-d-h-m-s";
 * - the Wi-Fi scan (type 100 asking for field 123) with one field 123 (strength, security mode,
 *   SSID) per line "<strength> <mode> <ssid>" of device/<camera id>/networks, and the network it
 *   has joined (field 91), empty before it joins one.
 * Such reads also get the camera's stored settings, as the generic answer gives them.
 * The camera holds from the start the values that the run gives it in device/<camera id>/fields
 * (lines "<type> <value>", decimal, such as its "sharpness supported" flag 86; "v2 <type> <value>"
 * for a version 2 field, such as 314, which a camera with RTMP has; four bytes each), until a
 * frame writes them.
 * The push registration of a camera id (type 0x88) is answered in kind, type 0x88, as the push page
 * reads it.
 * It also keeps the video password that the admin settings (type 0x7e) set in field 0x03, which
 * the generic answer takes for the credential that other frames send there; the admin read (0x7c)
 * gets it back with the other settings.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#include "device.h"

char *input(const struct camera *cam, const char *name, char *buf, int size) {
    char path[1024], file[512];
    FILE *f;
    int n;
    snprintf(file, sizeof file, "%s/%s", cam->id, name);
    if (!standin_path(file, path, sizeof path) || !(f = fopen(path, "r"))) return NULL;
    n = fread(buf, 1, size - 1, f);
    fclose(f);
    buf[n] = 0;
    return buf;
}

void own_values(struct camera *cam) {
    unsigned char value[4];
    char text[4096], *p;
    long c, v;
    int nested;
    if (input(cam, "fields", text, sizeof text))
        for (p = text; *p; p = strchr(p, '\n') ? strchr(p, '\n') + 1 : p + strlen(p)) {
            nested = strncmp(p, "v2 ", 3) == 0;
            if (sscanf(p + 3 * nested, "%ld %ld", &c, &v) == 2 && !find(cam, nested, c)) {
                value[0] = v >> 24; value[1] = v >> 16; value[2] = v >> 8; value[3] = v;
                set(cam, nested, &(struct field) {c, 4, value});
            }
        }
}

static int asked(const struct request *rq, int type) {
    int i;
    for (i = 0; i < rq->count; i++)
        if (rq->fields[i].type == type) return 1;
    return 0;
}

static int is_read(const struct request *rq) {
    int i;
    for (i = 0; i < rq->count; i++)
        if (rq->fields[i].type > 0x0f && rq->fields[i].type < 0xf8 && !is_zero(&rq->fields[i])) return 0;
    return 1;
}

static int features(const struct request *rq, unsigned char *out) {
    struct camera *cam;
    struct setting *s, *dhcp, *ip;
    unsigned char code[2], addr[4], network[67];
    char text[4096], *p, *end;
    struct tm now;
    time_t t;
    long c, v;
    int at, nested, len;

    if (!rq->id) return 0;
    cam = camera_for(rq->id, rq->idlen);
    own_values(cam);
    if (rq->version != 1) return 0;
    if (rq->type == 0x7e) {
        for (at = 0; at < rq->count; at++)
            if (rq->fields[at].type == 0x03) set(cam, 0, &rq->fields[at]);
        return 0;
    }
    if (rq->type == 0x88) {
        at = reply_start(rq, out, 0);
        out[5] = 0x88;
        return reply_end(out, at);
    }
    if (rq->type == 0x58) {
        at = reply_start(rq, out, 0);
        if (input(cam, "features", text, sizeof text))
            for (p = text; (c = strtol(p, &end, 10)), end != p; p = end) {
                code[0] = c >> 8;
                code[1] = c;
                at = put(out, at, 0xa4, code, 2);
            }
        return reply_end(out, at);
    }
    if (!is_read(rq) || !(asked(rq, 155) || asked(rq, 116) || (rq->type == 100 && asked(rq, 123)))) return 0;
    at = reply_start(rq, out, 0);
    for (s = cam->settings; s; s = s->next)
        if (!s->nested) at = put(out, at, s->type, s->val, s->len);
    if (asked(rq, 155)) {
        dhcp = find(cam, 0, 0x75);
        ip = find(cam, 0, 0x76);
        if (dhcp && ip && ip->len == 4 && is_zero(&(struct field) {0x75, dhcp->len, dhcp->val}))
            at = put(out, at, 155, ip->val, 4);
        else if (input(cam, "address", text, sizeof text)
                && sscanf(text, "%hhu.%hhu.%hhu.%hhu", &addr[0], &addr[1], &addr[2], &addr[3]) == 4)
            at = put(out, at, 155, addr, 4);
    }
    if (asked(rq, 116)) {
        t = time(NULL);
        localtime_r(&t, &now);
        snprintf(text, sizeof text, "%d-%d-%d-%d-%d-%d", now.tm_year % 100, now.tm_mon + 1, now.tm_mday,
                 now.tm_hour, now.tm_min, now.tm_sec);
        at = put(out, at, 116, (unsigned char *) text, strlen(text));
    }
    if (rq->type == 100 && asked(rq, 123) && !find(cam, 0, 91)) at = put(out, at, 91, (unsigned char *) "", 1);
    if (rq->type == 100 && asked(rq, 123) && input(cam, "networks", text, sizeof text))
        for (p = text; sscanf(p, "%ld %ld %n", &c, &v, &nested) == 2; p = *end ? end + 1 : end) {
            end = strchr(p, '\n') ? strchr(p, '\n') : p + strlen(p);
            /* the SSID: the rest of the line after the two numbers (none when the line ends there:
               %n then stands past the line's end), at most 64 bytes */
            len = p + nested > end ? 0 : end - (p + nested) < 64 ? end - (p + nested) : 64;
            network[0] = c;
            network[1] = v;
            memcpy(network + 2, p + nested, len);
            network[2 + len] = 0;
            at = put(out, at, 123, network, 3 + len);
        }
    return reply_end(out, at);
}

DEVICE_PART(features)
