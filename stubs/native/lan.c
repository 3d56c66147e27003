/*
 * Stand-in device part: the LAN search (GSS_MSG_AUTO_SEARCH_REQ, type 15), a frame that names no
 * camera. The cameras on the LAN are the lines "<camera id> <IPv4 address>" of the stand-in input
 * file device/lan (README); with no such file the LAN holds none. LocalSearchAsyncTask reads one
 * reply, so the answers of all cameras come in that one reply: per camera field 2 (its id) and
 * field 0x0b (its four address octets), after response code 0.
 */
#include <arpa/inet.h>
#include <stdio.h>
#include <string.h>

#include "device.h"

static int lan_search(const struct request *rq, unsigned char *out) {
    char path[1024], line[256], id[128], addr[64];
    struct in_addr ip;
    FILE *f;
    int at;

    if (rq->type != 15 || rq->idlen) return 0;
    at = reply_start(rq, out, 0);
    f = standin_path("lan", path, sizeof path) ? fopen(path, "r") : NULL;
    while (f && fgets(line, sizeof line, f))
        if (sscanf(line, "%127s %63s", id, addr) == 2 && inet_pton(AF_INET, addr, &ip) == 1) {
            at = put(out, at, 2, (const unsigned char *) id, strlen(id));
            at = put(out, at, 0x0b, (const unsigned char *) &ip.s_addr, 4);
        }
    if (f) fclose(f);
    return reply_end(out, at);
}
DEVICE_PART(lan_search)
