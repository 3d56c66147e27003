package com.cydenex.utility.qrcode;

/**
 * The LTE settings of a camera (SIM pin, APN, user name, password) that
 * CameraRequestDataFactory.getLTESettingData sends.
 */
public class QRCodeLTEDataSet {
    private final String pin;
    private final String apn;
    private final String userName;
    private final String password;

    public QRCodeLTEDataSet(String pin, String apn, String userName, String password) {
        this.pin = pin;
        this.apn = apn;
        this.userName = userName;
        this.password = password;
    }

    public String getPin() {
        return pin;
    }

    public String getApn() {
        return apn;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
