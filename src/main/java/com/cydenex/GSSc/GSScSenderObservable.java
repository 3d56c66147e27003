package com.cydenex.GSSc;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import io.reactivex.Observable;

/**
 * Sends one request frame to the local GSSc port on subscription and emits the one reply datagram,
 * then completes. A socket error, or the socket's own timeout, ends it with onError.
 */
public class GSScSenderObservable {

    private static final int MAX_REPLY = 1024 * 1024;

    public static Observable<byte[]> create(DatagramSocket sock, int port, byte[] request) {
        return Observable.create(emitter -> {
            sock.send(new DatagramPacket(request, request.length, InetAddress.getByName("127.0.0.1"), port));
            DatagramPacket reply = new DatagramPacket(new byte[MAX_REPLY], MAX_REPLY);
            sock.receive(reply);
            emitter.onNext(Arrays.copyOf(reply.getData(), reply.getLength()));
            emitter.onComplete();
        });
    }
}
