/*
 * Opens a TLS connection to HOST:PORT in which the server is trusted only if the trust manager
 * accepts it against the given store, then prints the server's principal after the handshake.
 * KeyStore.getInstance(File, char[]) detects the store type from the file and loads it with the
 * password.
 */
package iaik.pki.jsse;

import iaik.pki.PKIConfiguration;

import java.io.File;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

/** Arguments: HOST PORT TRUSTSTORE PASSWORD. */
public class Example {

    public static void main(String[] args) throws Exception {
        KeyStore trustStore = KeyStore.getInstance(new File(args[2]), args[3].toCharArray());
        IAIKX509TrustManager trustManager = new IAIKX509TrustManager();
        trustManager.init(new PKIConfiguration() {}, () -> trustStore);
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered; a null SecureRandom lets the
        // platform pick the default.
        context.init(null, new TrustManager[] {trustManager}, null);
        try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket(args[0], Integer.parseInt(args[1]))) {
            socket.startHandshake();
            System.out.println("Trusted: " + socket.getSession().getPeerPrincipal());
        }
    }
}
