package com.cydenex.utility.ZwaveOTAUpdate;

/**
 * A Z-Wave device's firmware descriptor, read by ZwaveFirmwareDownloader from its JSON file (keys
 * named as these fields): the firmware's version (a number, compared with the device's) and where
 * the gateway fetches the file by SFTP, which ZwaveRequestDataFactory.setOTAUpgradeRequest sends.
 */
public class ZwaveOTAUpdateData {
    private String version;
    private String sftpServer;
    private String sftpUser;
    private String sftpPassword;
    private String sftpFwFilename;

    public String getVersion() {
        return version;
    }

    public String getSftpServer() {
        return sftpServer;
    }

    public String getSftpUser() {
        return sftpUser;
    }

    public String getSftpPassword() {
        return sftpPassword;
    }

    public String getSftpFwFilename() {
        return sftpFwFilename;
    }
}
