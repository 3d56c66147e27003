package com.cydenex.utility.AutoFirmwareUpgarde;

/**
 * One product of the firmware list the firmware server serves (JSON, read with Gson): its model,
 * the firmware version and where to fetch it (HTTP, or SFTP with its own login), and the
 * configuration file's version and address.
 */
public class FirmwareData {
    private String model;
    private String version;
    private String url;
    private String cfgVersion;
    private String cfgUrl;
    private String sftpServer;
    private String sftpUser;
    private String sftpPassword;
    private String sftpFwFilename;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCfgVersion() {
        return cfgVersion;
    }

    public String getCfgUrl() {
        return cfgUrl;
    }

    public String getSftpServer() {
        return sftpServer;
    }

    public void setSftpServer(String sftpServer) {
        this.sftpServer = sftpServer;
    }

    public String getSftpUser() {
        return sftpUser;
    }

    public void setSftpUser(String sftpUser) {
        this.sftpUser = sftpUser;
    }

    public String getSftpPassword() {
        return sftpPassword;
    }

    public void setSftpPassword(String sftpPassword) {
        this.sftpPassword = sftpPassword;
    }

    public String getSftpFwFilename() {
        return sftpFwFilename;
    }
}
