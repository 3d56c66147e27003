package com.cydenex.svplayer.decorator;

import com.cydenex.svplayer.CorePlayer.IPlayer;

/**
 * G.711 mu-law (ITU-T G.711). The cameras send their sound as 8 kHz mu-law bytes; as a decorator
 * this turns each audio frame into the 16-bit little-endian PCM that the core player's audio track
 * plays. The static encoder turns the microphone's PCM into mu-law for two-way audio.
 */
public class G711UCodec extends PlayerDecorator {
    private static final int BIAS = 0x84;
    private static final int CLIP = 32635;

    public G711UCodec(IPlayer player) {
        super(player);
    }

    @Override
    public boolean addAudioFrame(byte[] data, long pts) {
        return super.addAudioFrame(decode(data, 0, data.length), pts);
    }

    public static byte linearToUlaw(int pcm) {
        int sign = (pcm >> 8) & 0x80;
        if (sign != 0) {
            pcm = -pcm;
        }
        if (pcm > CLIP) {
            pcm = CLIP;
        }
        pcm += BIAS;
        int exponent = 7;
        for (int mask = 0x4000; (pcm & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (pcm >> (exponent + 3)) & 0x0F;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }

    public static short ulawToLinear(byte ulaw) {
        int u = ~ulaw & 0xff;
        int exponent = (u >> 4) & 0x07;
        int sample = ((((u & 0x0F) << 3) + BIAS) << exponent) - BIAS;
        return (short) ((u & 0x80) != 0 ? -sample : sample);
    }

    /** mu-law bytes to 16-bit little-endian PCM, two bytes a sample. */
    public static byte[] decode(byte[] ulaw, int offset, int length) {
        byte[] pcm = new byte[length * 2];
        for (int i = 0; i < length; i++) {
            short s = ulawToLinear(ulaw[offset + i]);
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        return pcm;
    }

    /**
     * 16-bit little-endian PCM (length in bytes) to mu-law, one byte a sample, each sample times gain
     * first.
     */
    public static void encode(byte[] pcm, int pcmOffset, byte[] ulaw, int ulawOffset, int length, float gain) {
        for (int i = 0; i < length / 2; i++) {
            int s = (short) ((pcm[pcmOffset + 2 * i] & 0xff) | (pcm[pcmOffset + 2 * i + 1] << 8));
            int scaled = Math.max(-32768, Math.min(32767, Math.round(s * gain)));
            ulaw[ulawOffset + i] = linearToUlaw(scaled);
        }
    }
}
