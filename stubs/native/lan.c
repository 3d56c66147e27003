/*
 * Stand-in device part: the LAN search (GSS_MSG_AUTO_SEARCH_REQ, type 15), a frame that names no
 * camera. The cameras on the LAN are the lines "<camera id> <IPv4 address>" of the stand-in input
 * file device/lan (README); with no such file the LAN holds none. LocalSearchAsyncTask reads one
 * reply, so the answers of all cameras come in that one reply: per camera field 2 (its id) and
 * field 0x0b (its four address octets), after response code 0. native_checkCameraIsInLan answers
 * whether a camera is one of them.
 */
#include <arpa/inet.h>
#include <stdio.h>
#include <string.h>

#include "device.h"

/* device/lan, NULL without it. */
static FILE *lan_file(void) {
    char path[1024];
    return standin_path("lan", path, sizeof path) ? fopen(path, "r") : NULL;
}

/* The next camera of the file (id, address); 0 at its end. */
static int next_camera(FILE *f, char *id, struct in_addr *ip) {
    char line[256], addr[64];
    while (f && fgets(line, sizeof line, f))
        if (sscanf(line, "%127s %63s", id, addr) == 2 && inet_pton(AF_INET, addr, ip) == 1) return 1;
    return 0;
}

static int lan_search(const struct request *rq, unsigned char *out) {
    char id[128];
    struct in_addr ip;
    FILE *f;
    int at;

    if (rq->type != 15 || rq->idlen) return 0;
    at = reply_start(rq, out, 0);
    f = lan_file();
    while (next_camera(f, id, &ip)) {
        at = put(out, at, 2, (const unsigned char *) id, strlen(id));
        at = put(out, at, 0x0b, (const unsigned char *) &ip.s_addr, 4);
    }
    if (f) fclose(f);
    return reply_end(out, at);
}
DEVICE_PART(lan_search)

/* Whether the camera is on the LAN: one of device/lan's cameras. */
FN(jboolean, native_1checkCameraIsInLan)(JNIEnv *env, jclass cls, jstring cam_id) {
    char id[128];
    struct in_addr ip;
    const char *wanted = (*env)->GetStringUTFChars(env, cam_id, NULL);
    FILE *f = lan_file();
    jboolean found = JNI_FALSE;
    while (!found && next_camera(f, id, &ip)) found = strcmp(id, wanted) == 0;
    if (f) fclose(f);
    (*env)->ReleaseStringUTFChars(env, cam_id, wanted);
    return found;
}
