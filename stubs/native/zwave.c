/*
 * Stand-in for libGSSc.so (see GSSc.c), its part for a gateway's Z-Wave network: the rooms and
 * nodes of each gateway (camera id), kept while the device runs, as the gateway keeps them.
 *
 * It answers the Z-Wave frames (type 0xFD, records of a two-byte type and length in field 0xF9)
 * that hold one of these records, and leaves every other frame to the rest of the device:
 *   0xD4 a room is created (its name): it gets the lowest free room id from 1; 0xD8 a room's name
 *        (3 bytes, room id, name); 0xD5 a room removed (3 bytes, room id);
 *   0xDA the rooms, one record each (3 bytes, room count, id, temperature, humidity and luminance
 *        node, reserved, 20-byte name, member count, members), first room 0 "unassigned", which
 *        every gateway has (it is neither renamed nor removed) and which holds the nodes that no
 *        other room holds;
 *   0xD6 a node joins a room (3 bytes, room id, node id), leaving any other (room 0: it leaves its
 *        room); a multilevel sensor becomes the room's temperature, humidity or luminance node
 *        (sensor type 1, 5, 3) when it has none; 0xD7 a node leaves it (the same);
 *   0xC8 include on (last byte 1): a node joins, of the type that the stand-in input names (file
 *        device/zwave-include: "basic generic specific class...", hex, a class may add
 *        "=byte/byte...", its report's bytes in decimal, and a multilevel sensor "=value/type/scale",
 *        its value, sensor type and scale in decimal); it gets the lowest free
 *        node id from 2 and the reply's 0xC8 record reports it (11 bytes, then the node); no type
 *        named: refused. Include off (0): done;
 *   0xC9 exclude on: the node whose id the file device/zwave-exclude holds leaves; none: refused;
 *   0xD1 a node's name (3 bytes, node id, name); 0xD2 a node removed by id (four bytes);
 *   0xCA a command for a node (node id, length, class, command, values): a set (command 1) of a
 *        class that the node has becomes that class's report, its values in place of the report's
 *        first bytes (a setpoint's type, scale and size, and value);
 *   0xCD the node count (four bytes); 0xCF the first 30 nodes and 0xF0 the rest, one record each;
 *   0xD3 one node (its id in four bytes).
 * A node record: 3 bytes, node index, capability, security, reserved, basic, generic, specific,
 * node id, 20-byte name, the number of classes, then per class 28 bytes: 3, class, 3 (report),
 * the report's 25 bytes, those given and zeros (a multilevel sensor, 0x31: its sensor type, its
 * scale and size and its value in that size, 1, 2 or 4 bytes). Replies are type 0xFE with one 0xF9
 * field a record; the other records of a frame answered here go to zwave_other_record when another
 * part defines it. A refusal's failure reason is 4 (the node doesn't exist) for a node that the
 * gateway doesn't have (0xD1, 0xD6, 0xD7, 0xCA, 0xD3), 2 (the general failure) for a room that it
 * doesn't have, for room 0's name or removal and for an exclusion, and 1 for an include on a full
 * network (MAX_NODES: the 120 devices that the app includes at most) or with no type named, and
 * for a new room (0xD4) on a full room list (MAX_ROOMS, room 0 included).
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#include "device.h"

#define MAX_NODES 120
#define MAX_ROOMS 41
#define MAX_CLASSES 7
#define NAME 20
#define REPORT 25

/* value[k]: class k's report bytes; a multilevel sensor's: its value, sensor type and scale */
struct znode { int id, basic, generic, specific, classes, value[MAX_CLASSES][REPORT]; unsigned char name[NAME], cls[MAX_CLASSES]; };
/* sensor[0..2]: the room's temperature, humidity and luminance node */
struct zroom { int id, sensor[3], members; unsigned char name[NAME], member[MAX_NODES]; };
static const int sensor_types[3] = {1, 5, 3};
struct network {
    char id[64];
    struct znode nodes[MAX_NODES];
    struct zroom rooms[MAX_ROOMS];
    int n_nodes, n_rooms;
    struct network *next;
};

static struct network *networks;

static struct network *network_for(const unsigned char *id, int len) {
    struct network *n;
    if (len >= (int) sizeof n->id) len = sizeof n->id - 1;
    for (n = networks; n; n = n->next)
        if ((int) strlen(n->id) == len && memcmp(n->id, id, len) == 0) return n;
    n = calloc(1, sizeof *n);
    memcpy(n->id, id, len);
    strcpy((char *) n->rooms[0].name, "unassigned"); /* room 0, first in the list */
    n->n_rooms = 1;
    n->next = networks;
    return networks = n;
}

static int be(const struct field *f) {
    int v = 0, i;
    for (i = 0; i < f->len && i < 4; i++) v = v << 8 | f->val[i];
    return v;
}

static struct znode *node_by_id(struct network *n, int id) {
    int i;
    for (i = 0; i < n->n_nodes; i++)
        if (n->nodes[i].id == id) return &n->nodes[i];
    return NULL;
}

/* Takes the node out of every room (and as a room's sensor). */
static void leave_rooms(struct network *n, int id) {
    int i, k;
    for (i = 0; i < n->n_rooms; i++) {
        struct zroom *r = &n->rooms[i];
        for (k = 0; k < 3; k++)
            if (r->sensor[k] == id) r->sensor[k] = 0;
        for (k = 0; k < r->members; k++)
            if (r->member[k] == id) memmove(r->member + k, r->member + k + 1, --r->members - k);
    }
}

/* True when a room other than the unassigned one (room 0) holds the node. */
static int in_room(const struct network *n, int id) {
    int i, k;
    for (i = 1; i < n->n_rooms; i++)
        for (k = 0; k < n->rooms[i].members; k++)
            if (n->rooms[i].member[k] == id) return 1;
    return 0;
}

static struct zroom *room_by_id(struct network *n, int id) {
    int i;
    for (i = 0; i < n->n_rooms; i++)
        if (n->rooms[i].id == id) return &n->rooms[i];
    return NULL;
}

static void remove_node(struct network *n, int id) {
    struct znode *z = node_by_id(n, id);
    if (!z) return;
    leave_rooms(n, id);
    memmove(z, z + 1, (char *) (n->nodes + n->n_nodes) - (char *) (z + 1));
    n->n_nodes--;
}

/* Reads the stand-in input file into buf; returns its length, -1 when it is missing. */
static int zwave_input(const char *name, char *buf, int size) {
    char path[4096];
    FILE *f;
    int len;
    if (!standin_path(name, path, sizeof path) || !(f = fopen(path, "r"))) return -1;
    len = fread(buf, 1, size - 1, f);
    fclose(f);
    buf[len] = 0;
    return len;
}

/* A node joins, of the type that device/zwave-include names; NULL when none is named. */
static struct znode *include(struct network *n) {
    char text[512], *p = text, *end;
    int v[3 + MAX_CLASSES], vals[MAX_CLASSES][REPORT] = {{0}}, count = 0, id = 2, i;
    struct znode *z;
    if (zwave_input("zwave-include", text, sizeof text) < 0 || n->n_nodes == MAX_NODES) return NULL;
    for (; count < 3 + MAX_CLASSES; p = end, count++) {
        v[count] = strtol(p, &end, 16);
        if (end == p) break;
        for (i = 0; count >= 3 && i < REPORT && *end == (i ? '/' : '='); i++)
            vals[count - 3][i] = strtol(end + 1, &end, 10);
    }
    if (count < 3) return NULL;
    while (node_by_id(n, id)) id++;
    z = &n->nodes[n->n_nodes++];
    memset(z, 0, sizeof *z);
    z->id = id;
    z->basic = v[0];
    z->generic = v[1];
    z->specific = v[2];
    for (z->classes = 0; z->classes < count - 3; z->classes++) {
        z->cls[z->classes] = v[3 + z->classes];
        memcpy(z->value[z->classes], vals[z->classes], sizeof vals[0]);
    }
    return z;
}

/* Writes the node's bytes from its index on; returns their size. */
static int node_bytes(const struct network *n, const struct znode *z, unsigned char *b) {
    int k, at, i;
    memset(b, 0, 13 + NAME + 28 * MAX_CLASSES);
    b[0] = z - n->nodes;
    b[4] = z->basic;
    b[5] = z->generic;
    b[6] = z->specific;
    b[7] = z->id;
    memcpy(b + 8, z->name, NAME);
    b[8 + NAME] = z->classes;
    for (k = 0, at = 9 + NAME; k < z->classes; k++, at += 28) {
        b[at] = 3;
        b[at + 1] = z->cls[k];
        b[at + 2] = 3;
        for (i = 0; i < REPORT && z->cls[k] != 0x31; i++) b[at + 3 + i] = z->value[k][i];
        if (z->cls[k] == 0x31) {
            /* the value big-endian in the fewest of 1, 2 or 4 bytes that hold it */
            int v = z->value[k][0], size = v >= -128 && v < 128 ? 1 : v >= -32768 && v < 32768 ? 2 : 4;
            b[at + 3] = z->value[k][1];
            b[at + 4] = (z->value[k][2] & 3) << 3 | size;
            for (i = 0; i < size; i++) b[at + 5 + i] = v >> 8 * (size - 1 - i);
        }
    }
    return at;
}

/* Adds a 0xF9 field holding one record of this type and body. */
static int record(unsigned char *out, int at, int type, const unsigned char *body, int len) {
    unsigned char rec[0xff];
    if (len + 4 > (int) sizeof rec) return at;
    rec[0] = type >> 8;
    rec[1] = type;
    rec[2] = len >> 8;
    rec[3] = len;
    memcpy(rec + 4, body, len);
    return put(out, at, 0xf9, rec, len + 4);
}

static int node_record(const struct network *n, const struct znode *z, unsigned char *out, int at, int type, int skip) {
    unsigned char body[0xff];
    memset(body, 0, skip);
    return record(out, at, type, body, skip + node_bytes(n, z, body + skip));
}

/* A record of another part (such as scenes) in a frame that this part answers: that part may define
   this to add its records to the reply; returns the new end. */
int zwave_other_record(const struct request *rq, const struct field *record, unsigned char *out, int at) __attribute__((weak));

static int mine(int type) {
    return type == 0xd4 || type == 0xd5 || type == 0xd8 || type == 0xda || type == 0xd6 || type == 0xd7 || type == 0xc8 || type == 0xc9 || type == 0xd1 || type == 0xd2
        || type == 0xca || type == 0xcd || type == 0xcf || type == 0xf0 || type == 0xd3;
}

static int zwave(const struct request *rq, unsigned char *out) {
    static struct field recs[MAX_FIELDS];
    const struct field *f9 = NULL;
    unsigned char body[0xff];
    char text[64];
    struct network *n;
    struct znode *z;
    int i, i2, k, count = 0, at, code = 0, any = 0;

    if (rq->type != 0xfd || !rq->idlen) return 0;
    for (i = 0; i < rq->count; i++)
        if (rq->fields[i].type == 0xf9) f9 = &rq->fields[i];
    if (f9) count = parse(f9->val, f9->len, 2, 0, recs);
    for (i = 0; i < count; i++) any |= mine(recs[i].type);
    if (!any) return 0;

    n = network_for(rq->id, rq->idlen);
    at = reply_start(rq, out, 0);
    for (i = 0; i < count; i++) {
        const struct field *r = &recs[i];
        int last = r->len ? r->val[r->len - 1] : 0;
        switch (r->type) {
        case 0xd4:
            if (n->n_rooms == MAX_ROOMS) { code = 1; break; }
            for (k = 1; ; k++) {
                int used = 0, j;
                for (j = 0; j < n->n_rooms; j++) used |= n->rooms[j].id == k;
                if (!used) break;
            }
            memset(&n->rooms[n->n_rooms], 0, sizeof n->rooms[0]);
            n->rooms[n->n_rooms].id = k;
            memcpy(n->rooms[n->n_rooms].name, r->val, r->len < NAME ? r->len : NAME);
            n->n_rooms++;
            break;
        case 0xd5:
        case 0xd8: {
            struct zroom *room = r->len < 4 || !r->val[3] ? NULL : room_by_id(n, r->val[3]);
            if (!room) { code = 2; break; }
            if (r->type == 0xd8) {
                memset(room->name, 0, NAME);
                memcpy(room->name, r->val + 4, r->len - 4 < NAME ? r->len - 4 : NAME);
            } else {
                memmove(room, room + 1, (char *) (n->rooms + n->n_rooms) - (char *) (room + 1));
                n->n_rooms--;
            }
            break;
        }
        case 0xda:
            for (k = 0; k < n->n_rooms; k++) {
                struct zroom *room = &n->rooms[k];
                if (!room->id) /* the unassigned room: the nodes that no other room holds */
                    for (i2 = room->members = 0; i2 < n->n_nodes; i2++)
                        if (!in_room(n, n->nodes[i2].id)) room->member[room->members++] = n->nodes[i2].id;
                memset(body, 0, 11 + NAME);
                body[3] = n->n_rooms;
                body[4] = room->id;
                body[5] = room->sensor[0];
                body[6] = room->sensor[1];
                body[7] = room->sensor[2];
                memcpy(body + 9, room->name, NAME);
                body[9 + NAME] = room->members;
                memcpy(body + 10 + NAME, room->member, room->members);
                at = record(out, at, 0xda, body, 10 + NAME + room->members);
            }
            break;
        case 0xd6:
        case 0xd7: {
            struct zroom *room = r->len < 5 ? NULL : room_by_id(n, r->val[3]);
            if (!room) { code = 2; break; }
            if (!(z = node_by_id(n, r->val[4]))) { code = 4; break; }
            leave_rooms(n, z->id);
            if (r->type == 0xd7 || !room->id) break;
            room->member[room->members++] = z->id;
            for (k = 0; k < z->classes; k++)
                for (i2 = 0; i2 < 3; i2++)
                    if (z->cls[k] == 0x31 && z->value[k][1] == sensor_types[i2] && !room->sensor[i2]) room->sensor[i2] = z->id;
            break;
        }
        case 0xc8:
            if (!last) break;
            if (!(z = include(n))) { code = 1; break; }
            at = node_record(n, z, out, at, 0xc8, 11);
            break;
        case 0xc9:
            if (!last) break;
            if (zwave_input("zwave-exclude", text, sizeof text) < 0 || !node_by_id(n, atoi(text))) { code = 2; break; }
            remove_node(n, atoi(text));
            break;
        case 0xd1:
            if (r->len < 4 || !(z = node_by_id(n, r->val[3]))) { code = 4; break; }
            memset(z->name, 0, NAME);
            memcpy(z->name, r->val + 4, r->len - 4 < NAME ? r->len - 4 : NAME);
            break;
        case 0xd2:
            remove_node(n, be(r));
            break;
        case 0xca:
            if (r->len < 4 || !(z = node_by_id(n, r->val[0]))) { code = 4; break; }
            for (k = 0; k < z->classes; k++)
                for (i2 = 4; z->cls[k] == r->val[2] && r->val[3] == 1 && i2 < r->len && i2 < 4 + REPORT; i2++)
                    z->value[k][i2 - 4] = r->val[i2];
            break;
        case 0xcd:
            body[0] = body[1] = body[2] = 0;
            body[3] = n->n_nodes;
            at = record(out, at, 0xcd, body, 4);
            break;
        case 0xcf:
        case 0xf0:
            for (k = r->type == 0xcf ? 0 : 30; k < n->n_nodes && (r->type == 0xf0 || k < 30); k++)
                at = node_record(n, &n->nodes[k], out, at, r->type, 3);
            break;
        case 0xd3:
            if ((z = node_by_id(n, be(r)))) at = node_record(n, z, out, at, 0xd3, 3);
            else code = 4;
            break;
        default:
            if (zwave_other_record) at = zwave_other_record(rq, r, out, at);
        }
    }
    if (code) at = reply_start(rq, out, code);
    return reply_end(out, at);
}

DEVICE_PART(zwave)
