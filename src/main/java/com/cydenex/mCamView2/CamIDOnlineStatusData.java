package com.cydenex.mCamView2;

import java.util.Arrays;

/**
 * A camera's online status report (GSS_MSG_GET_CAMID_ONLINE_STATUS_REP, version 1 fields): its
 * id, online state (cam_color), model, function bits with their version and usage, firmware and
 * config versions and client model id. The function fields are GSS_VAR types 193-195, between
 * GSS_VAR_3G_DONGLE_INFO and GSS_VAR_FW_VERSION.
 */
public class CamIDOnlineStatusData {
    private static final int FUNCTION_BITS = 193;
    private static final int FUNCTION_VERSION = 194;
    private static final int FUNCTION_USAGE = 195;

    public String camID = "";
    public byte cam_color;
    public int Online_modelID;
    public byte[] function_bits = new byte[7];
    public int function_version;
    public int function_usage;
    public int firmware_version;
    public int config_version;
    public String clientModelID = "";

    /** 0 when read, -1 for a bad mark or length, -2 for a bad version. */
    public int Parse(byte[] pkt) {
        if (pkt == null || pkt.length < 6 || pkt[0] != (byte) 0xab || pkt[1] != (byte) 0xcd) return -1;
        if (pkt[4] != 1) return -2;
        int end = Math.min(pkt.length, 4 + (((pkt[2] & 0xff) << 8) | (pkt[3] & 0xff)));
        int pos = 6;
        while (pos + 2 <= end && (pkt[pos] & 0xff) != Enumerations.GSS_VAR_END) {
            int type = pkt[pos] & 0xff;
            int len = pkt[pos + 1] & 0xff;
            int start = pos + 2;
            if (start + len > end) return -1;
            byte[] v = Arrays.copyOfRange(pkt, start, start + len);
            switch (type) {
                case Enumerations.GSS_VAR_IPC_ID:
                    camID = text(v);
                    break;
                case Enumerations.GSS_VAR_CAMID_ONLINE_STATUS:
                    if (len > 0) cam_color = v[len - 1];
                    break;
                case Enumerations.GSS_VAR_IPCAM_MODEL_ID:
                    Online_modelID = number(v);
                    break;
                case FUNCTION_BITS:
                    function_bits = Arrays.copyOf(v, Math.max(len, 7));
                    break;
                case FUNCTION_VERSION:
                    function_version = number(v);
                    break;
                case FUNCTION_USAGE:
                    function_usage = number(v);
                    break;
                case Enumerations.GSS_VAR_FW_VERSION:
                    // As the play reply carries it: the third and fourth value bytes.
                    firmware_version = len >= 4 ? ((v[2] & 0xff) << 8) + (v[3] & 0xff) : number(v);
                    break;
                case Enumerations.GSS_VAR_CONFIG_VERSION:
                    config_version = 0;
                    for (byte b : v) config_version += b & 0xff;
                    break;
                case Enumerations.GSS_VAR_CLIENT_MODEL_ID:
                    clientModelID = text(v);
                    break;
                default:
                    break;
            }
            pos = start + len;
        }
        return 0;
    }

    private static String text(byte[] v) {
        int n = 0;
        while (n < v.length && v[n] != 0) n++;
        return new String(v, 0, n, java.nio.charset.StandardCharsets.UTF_8);
    }

    private static int number(byte[] v) {
        int n = 0;
        for (int i = 0; i < v.length && i < 4; i++) n = (n << 8) | (v[i] & 0xff);
        return n;
    }
}
