package com.cydenex.utility;

import java.io.Serializable;

/**
 * A camera's answer to the Wi-Fi setup QR code (NewSmartWifiSetup), as TCPThread reads it. It is
 * written the way the QR code itself is: the session's character first, then the camera's id and
 * its password separated by "&!^~". A text without the separator has no id or password ("").
 */
public class QRCodePackage implements Serializable {
    private static final long serialVersionUID = 1L;
    static final String SEPARATOR = "&!^~";

    private final String qrCodeID;
    private final String camID;
    private final String camPassword;

    public QRCodePackage(String text) {
        qrCodeID = text.isEmpty() ? "" : text.substring(0, 1);
        int sep = text.indexOf(SEPARATOR);
        camID = sep < 1 ? "" : text.substring(1, sep).trim();
        camPassword = sep < 1 ? "" : text.substring(sep + SEPARATOR.length()).trim();
    }

    public String getQrCodeID() {
        return qrCodeID;
    }

    public String getCamID() {
        return camID;
    }

    public String getCamPassword() {
        return camPassword;
    }
}
