/*
 * Stand-in device part: the cameras' online status. To the status request (type 0x13, one field 2
 * per camera id) the device answers with one report per camera on the app's port 6039 (type 0x14):
 * field 2 the id, 16 online (1), 40 the model id, 193 the function bits and the camera's firmware and
 * config versions (196, 197) where its device/<camera id>/fields give them, for each camera that
 * the stand-in input file device/online lists, one line each "<camera id> <model id> <function
 * bits as 14 hex digits>" (README). Cameras not listed are offline: no report. Without the file the
 * frame is left to the generic answer.
 */
#include <stdio.h>
#include <string.h>

#include "device.h"

static int report(const struct request *rq, const char *id, unsigned model, const unsigned char *bits) {
    unsigned char frame[256], one = 1, m[4] = {model >> 24, model >> 16, model >> 8, model};
    struct camera *cam = camera_for((const unsigned char *) id, strlen(id));
    struct setting *s;
    int at = reply_start(rq, frame, 0);
    at = put(frame, at, 2, (const unsigned char *) id, strlen(id) + 1);
    at = put(frame, at, 16, &one, 1);
    at = put(frame, at, 40, m, 4);
    at = put(frame, at, 193, bits, 7);
    own_values(cam);
    for (s = cam->settings; s; s = s->next)
        if (!s->nested && (s->type == 196 || s->type == 197)) at = put(frame, at, s->type, s->val, s->len);
    device_report(6039, frame, reply_end(frame, at));
    return 0;
}

static int online_status(const struct request *rq, unsigned char *out) {
    char path[1024], line[256], id[128], hex[32];
    unsigned char bits[7];
    unsigned model, b;
    FILE *f;
    int i, k, n;

    if (rq->type != 0x13 || !standin_path("online", path, sizeof path) || !(f = fopen(path, "r"))) return 0;
    while (fgets(line, sizeof line, f)) {
        if (sscanf(line, "%127s %u %31s", id, &model, hex) != 3 || strlen(hex) != 14) continue;
        for (k = 0; k < 7 && sscanf(hex + 2 * k, "%2x", &b) == 1; k++) bits[k] = b;
        for (i = 0; i < rq->count && k == 7; i++) {
            for (n = rq->fields[i].len; n > 0 && rq->fields[i].val[n - 1] == 0; n--) ;
            if (rq->fields[i].type == 2 && n == (int) strlen(id) && memcmp(rq->fields[i].val, id, n) == 0)
                report(rq, id, model, bits);
        }
    }
    fclose(f);
    return -1;
}
DEVICE_PART(online_status)
