package com.cydenex.mCamView2;

import java.util.List;

/**
 * The upgrade list and FTP account of the older camera list, which the room live page reads when
 * it checks a camera for a firmware or configuration upgrade. Nothing in the app fills them, so
 * the page finds no upgrade (its checks skip a null list).
 */
public class CameraList {
    /** One upgrade entry: FW_* and Config_* are version and file pairs; source lists the firmware it applies to. */
    public static class auto_upgrade_v {
        public String clientModelID;
        public String model;
        public int version;
        public int auto_upgrade_model;
        public List<String> devices;
        public String FW_version;
        public String FW_filename;
        public String Config_version;
        public String Config_filename;
        public List<Integer> source;
    }

    public static List<auto_upgrade_v> auto_upgrade_list;
    public static List<auto_upgrade_v> auto_upgrade_list_http;
    public static String ftp_server;
    public static String ftp_username;
    public static String ftp_password;
}
