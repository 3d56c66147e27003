/*
 * Builds an SSLSocketFactory that trusts either the CA certificates read from a supplied stream
 * or, without one, the platform's default trust store. It then delegates every socket creation to
 * a TLS context built on that trust. The trust choice is fixed once in the constructor, which also
 * reads and closes the options stream.
 */
package com.cydenex.mCamView2;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/** TLS sockets of the push connection that trust the push server's certificate authority. */
public class MySocketFactory extends SSLSocketFactory {
    /**
     * Every override passes through to this factory, so all sockets share the constructor's trust
     * choice.
     */
    private final SSLSocketFactory factory;

    public static class SocketFactoryOptions {
        /**
         * Read and closed by the MySocketFactory constructor.
         */
        private InputStream caInputStream;

        public SocketFactoryOptions withCaInputStream(InputStream stream) {
            // Returns the options themselves so calls can be chained.
            caInputStream = stream;
            return this;
        }
    }

    public MySocketFactory(SocketFactoryOptions options) throws KeyStoreException, NoSuchAlgorithmException,
            IOException, KeyManagementException, CertificateException, UnrecoverableKeyException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        if (options.caInputStream != null) {
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with nulls creates an empty keystore, which must be initialized before
            // entries are set.
            ks.load(null, null);
            // try-with-resources closes the caller's stream once the certificates are read.
            try (InputStream in = options.caInputStream) {
                int i = 0;
                // Each certificate gets its own alias, ca0, ca1 and so on, so every CA in a bundle
                // is trusted. When a stream is given, only these CAs are trusted, not the system
                // ones.
                for (Certificate ca : CertificateFactory.getInstance("X.509").generateCertificates(in))
                    ks.setCertificateEntry("ca" + i++, ca);
            }
            tmf.init(ks);
        } else {
            // A null keystore makes the TrustManagerFactory use the platform's default trust
            // store.
            tmf.init((KeyStore) null);
        }
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered. A null SecureRandom takes the
        // default source.
        context.init(null, tmf.getTrustManagers(), null);
        factory = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket to be connected later.
        return factory.createSocket();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket. autoClose decides whether closing the TLS
        // socket also closes s.
        return factory.createSocket(s, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return factory.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return factory.createSocket(address, port, localAddress, localPort);
    }
}
