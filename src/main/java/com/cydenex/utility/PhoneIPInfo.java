package com.cydenex.utility;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The phone's addresses as the devices are told them: the public one that a gateway reported
 * (TLV 221, 0.0.0.0 until then) and the phone's own IPv4 address on its network.
 */
public class PhoneIPInfo {
    private static final PhoneIPInfo instance = new PhoneIPInfo();
    private final byte[] publicIp = new byte[4];

    public static PhoneIPInfo getInstance() {
        return instance;
    }

    public synchronized void setPublicIp(byte[] ip) {
        System.arraycopy(ip, 0, publicIp, 0, 4);
    }

    public synchronized byte[] getPublicIpByteArray() {
        return publicIp.clone();
    }

    /** The first IPv4 address of an interface that is up and not the loopback, else 0.0.0.0. */
    public byte[] getPrivateIpByteArray() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) continue;
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) return address.getAddress();
                }
            }
        } catch (SocketException | NullPointerException ignored) {
        }
        return new byte[4];
    }

    public String getPrivateIp() {
        byte[] ip = getPrivateIpByteArray();
        return (ip[0] & 0xff) + "." + (ip[1] & 0xff) + "." + (ip[2] & 0xff) + "." + (ip[3] & 0xff);
    }
}
