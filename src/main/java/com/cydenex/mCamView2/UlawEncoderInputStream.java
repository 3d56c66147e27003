package com.cydenex.mCamView2;

import com.cydenex.svplayer.decorator.G711UCodec;

/**
 * The two-way audio pages' mu-law encoder. The pages give a level figure "max" that falls as the
 * volume slider rises: a sample of max (on a 17-bit scale) reaches full scale, so a smaller max
 * means louder sound.
 */
public class UlawEncoderInputStream {

    /** 16-bit little-endian PCM (length in bytes) to mu-law, one byte a sample. */
    public static void encode(byte[] pcmBuf, int pcmOffset, byte[] ulawBuf, int ulawOffset, int length, int max) {
        G711UCodec.encode(pcmBuf, pcmOffset, ulawBuf, ulawOffset, length, 65536f / max);
    }
}
