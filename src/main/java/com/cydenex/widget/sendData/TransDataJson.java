package com.cydenex.widget.sendData;

import java.util.List;

/**
 * The devices one phone hands to another (as JSON in a QR code): the gateways with their own
 * accounts, and the cameras with the gateway they belong to ("remain").
 */
public class TransDataJson {
    public String dataType;
    public GatewayDTO gateway;
    public CamerasDTO cameras;

    public static class GatewayDTO {
        public List<MainDTO> main;

        public static class MainDTO {
            public String id, name, admin, password, videoPassword;
        }
    }

    public static class CamerasDTO {
        public List<SubDTO> sub;

        public static class SubDTO {
            public String id, name, admin, password, videoPassword, remain;
        }
    }
}
