/*
 * Stand-in device part (see GSSc.c, device.h): a camera's recording schedules. The schedule save
 * (type 122) sends the camera's whole list, one field 154 (245 for a camera with version 2
 * schedules) a schedule; the camera keeps those fields as they came, in place of the list before,
 * and answers the schedule read (type 120) with them. (The generic answer keeps one value a field
 * type, which would keep the last schedule alone.) It keeps at most as many schedules as the run
 * gives it in device/<camera id>/schedule-limit (a number; no limit without the file): a save of
 * more is refused (response code and reason 1) and the list before stays.
 */
#include <stdio.h>
#include <string.h>

#include "device.h"

/* The schedules' place among a camera's settings: 0 and 1 hold its fields, 2 its admin account. */
#define SCHEDULES 3

static int schedules(const struct request *rq, unsigned char *out) {
    static unsigned char list[MAX_FRAME];
    struct camera *cam;
    struct setting *s;
    char text[32];
    int i, at, used = 0, count = 0, most = -1;
    if (rq->version != 1 || !rq->id || (rq->type != 120 && rq->type != 122)) return 0;
    cam = camera_for(rq->id, rq->idlen);
    for (i = 0; rq->type == 122 && i < rq->count; i++)
        if (rq->fields[i].type == 154 || rq->fields[i].type == 245) {
            /* the field as sent: its type and length bytes, then its value */
            memcpy(list + used, rq->fields[i].val - 2, rq->fields[i].len + 2);
            used += rq->fields[i].len + 2;
            count++;
        }
    if (rq->type == 122 && input(cam, "schedule-limit", text, sizeof text) && sscanf(text, "%d", &most) != 1) most = -1;
    if (most >= 0 && count > most) return reply_end(out, reply_start(rq, out, 1));
    if (rq->type == 122) set(cam, SCHEDULES, &(struct field) {154, used, list});
    at = reply_start(rq, out, 0);
    if ((s = find(cam, SCHEDULES, 154)) && at + s->len < MAX_FRAME - 1) {
        memcpy(out + at, s->val, s->len);
        at += s->len;
    }
    return reply_end(out, at);
}

DEVICE_PART(schedules)
