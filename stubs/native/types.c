/*
 * Stand-in device part (see GSSc.c, device.h): one setting, two numbers. A camera keeps each
 * setting once; version 1 frames name it by its GSS_VAR number, version 2 frames (0xf8/0xf9) by
 * its Gss2Type number. So a setting written by a version 1 frame is also kept under its version 2
 * number, where a version 2 read finds it. The runs below are {version 1 type, version 2 type,
 * count}, as the app's ByteArrayList.TlvGss2TlvType maps them.
 */
#include "device.h"

static const int runs[][3] = {
    {109, 3, 2}, {111, 6, 12}, {90, 18, 7}, {123, 25, 20}, {143, 45, 18}, {162, 63, 1},
    {163, 2, 1}, {167, 64, 10}, {179, 74, 14}, {228, 88, 16}, {245, 104, 1}, {218, 105, 1},
    {220, 112, 1}};

static int types(const struct request *rq, unsigned char *out) {
    struct field f;
    int i, r, written = is_save(rq->type);
    if (rq->version != 1 || !rq->id) return 0;
    for (i = 0; i < rq->count; i++)
        if (rq->fields[i].type > 0x0f && rq->fields[i].type < 0xf8 && !is_zero(&rq->fields[i])) written = 1;
    for (i = 0; written && i < rq->count; i++)
        for (r = 0; r < (int) (sizeof runs / sizeof runs[0]); r++)
            if (rq->fields[i].type >= runs[r][0] && rq->fields[i].type < runs[r][0] + runs[r][2]) {
                f = rq->fields[i];
                f.type = runs[r][1] + f.type - runs[r][0];
                set(camera_for(rq->id, rq->idlen), 1, &f);
            }
    return 0;
}

DEVICE_PART(types)
