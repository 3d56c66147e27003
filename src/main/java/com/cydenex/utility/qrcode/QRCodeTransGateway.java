package com.cydenex.utility.qrcode;

/**
 * A camera or gateway handed from one phone to another as a QR code in JSON: its ID, name, video
 * password and admin account and password, in plain text.
 */
public class QRCodeTransGateway {
    private final String ID;
    private final String Name;
    private final String VideoPassword;
    private final String AdminAccount;
    private final String AdminPassword;

    public QRCodeTransGateway(String id, String name, String videoPassword, String adminAccount, String adminPassword) {
        ID = id;
        Name = name;
        VideoPassword = videoPassword;
        AdminAccount = adminAccount;
        AdminPassword = adminPassword;
    }

    public String getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public String getVideoPassword() {
        return VideoPassword;
    }

    public String getAdminAccount() {
        return AdminAccount;
    }

    public String getAdminPassword() {
        return AdminPassword;
    }
}
