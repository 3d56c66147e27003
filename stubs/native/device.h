/*
 * Stand-in for libGSSc.so (see GSSc.c): what its parts share. GSSc.c holds the natives, the
 * command port (UDP 6037) and the stored settings; each part of the stand-in device (a file of its
 * own here) registers with DEVICE_PART a function that may answer a request before the generic
 * answer does. All files here build into the one libGSSc.so.
 */
#ifndef DEVICE_H
#define DEVICE_H

#include <jni.h>

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_cydenex_GSSc_NativeGSSc_##name
#define MAX_FRAME 65536
#define MAX_FIELDS 1024

struct field { int type, len; const unsigned char *val; };

/* What the device keeps per camera id: top-level fields (nested 0) and 0xf9 fields (nested 1). */
struct setting { int nested, type, len; unsigned char *val; struct setting *next; };
struct camera { char *id; struct setting *settings; struct camera *next; };

/* One command frame as received: version (req[4]), type (req[5]), its top-level fields, the camera
   id of field 2 without trailing zeros (NULL and 0 when there is none) and the channel (field 1). */
struct request {
    const unsigned char *frame;
    int n, version, type, count, idlen;
    const struct field *fields;
    const unsigned char *id;
    unsigned char channel;
};

/* A part gets every frame that parses, in the command port's thread, holding the device lock. It
   returns the size of the reply it built into out (at most MAX_FRAME), -1 for no reply, or 0 to
   leave the frame to the next part and the generic answer. */
typedef int (*device_part_fn)(const struct request *rq, unsigned char *out);
void device_add_part(device_part_fn part);
#define DEVICE_PART(fn) \
    static void fn##_register(void) __attribute__((constructor)); \
    static void fn##_register(void) { device_add_part(fn); }

/* Reply helpers: the head (AB CD, length, version 1, type + 1, field 1 the channel, fields 9 and 10
   the response code and reason = code) and the end mark with the size written into the head. */
int reply_start(const struct request *rq, unsigned char *out, int code);
int reply_end(unsigned char *out, int at);
/* Puts a version 1 field (one-byte type and length) at out + at; returns the new end. */
int put(unsigned char *out, int at, int type, const unsigned char *val, int len);
/* Splits n bytes into fields of w-byte type and length (see GSSc.c). */
int parse(const unsigned char *p, int n, int w, int until_end, struct field *out);
int is_zero(const struct field *f);
/* 1 for the app's version 1 saves (set requests) by their type: they set their fields, zeros too. */
int is_save(int type);

/* The stored settings, per camera id. */
struct camera *camera_for(const unsigned char *id, int len);
struct setting *find(struct camera *c, int nested, int type);
void set(struct camera *c, int nested, const struct field *f);
/* Gives the camera the values that the run gives it in device/<camera id>/fields, for types never
   written (features.c). */
void own_values(struct camera *cam);
/* Reads device/<camera id>/<name> into buf; returns buf or NULL (features.c). */
char *input(const struct camera *cam, const char *name, char *buf, int size);

/* The device lock, held while a frame is answered: a part's own thread takes it to touch stored state. */
void device_lock(void);
void device_unlock(void);
/* 1 while entryPoint() runs and has not been told to end: a part's own thread stops when it turns 0. */
int device_running(void);
/* Sends a frame to the app's report ports on this machine (6038, 6039). */
void device_report(int port, const unsigned char *frame, int n);

/* The running JVM and the NativeGSSc class whose static callbacks (callbackVideoDataWithChannel ...)
   the device calls; device_env() attaches the calling thread when needed. A part's own thread that
   used it calls device_detach() before it ends: the JVM keeps an attached thread until it detaches. */
extern JavaVM *device_vm;
extern jclass device_class;
JNIEnv *device_env(void);
void device_detach(void);

/* The stand-in's input, one convention for every stand-in here: the folder named by the system
   property standin.dir (else the environment variable STANDIN_DIR); the device's part of it is
   its subfolder device/. Writes <that folder>/device/<name> into buf and returns buf, or NULL
   when no folder is given. */
const char *standin_path(const char *name, char *buf, int size);

/* The picture size from an H.264 SPS NAL unit of n bytes (its header byte first), as video.c reads it. */
void sps_size(const unsigned char *nal, int n, int *width, int *height);
/* The start code splitter of H.264 Annex B video f (n bytes): the start of the NAL unit at or after
   at (its start code included), or n; *body its first byte, which a start code at the very end
   lacks: that one ends the data. */
long nal_at(const unsigned char *f, long n, long at, long *body);
/* Plays the H.264 Annex B video of f (n bytes) to the player on the channel, as the SD card's and
   the Dropbox recordings play (video.c): callbackVideoMetadataWithChannel with the size read from
   its SPS, one callbackVideoDataWithChannel a picture, 15 a second, then callbackFilefinish at its
   end. It stops when going(arg) turns 0. */
void stream_video(JNIEnv *env, const unsigned char *f, long n, int channel, int (*going)(void *), void *arg);

#endif
