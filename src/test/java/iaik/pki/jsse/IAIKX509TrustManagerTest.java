/*
 * Tests the trust manager with a PKCS12 store, loaded once for all tests, that holds the "server"
 * entry and its chain. The first test calls init again with different stores to show that the most
 * recent store decides acceptance. The second shows that the client side and an uninitialised
 * trust manager refuse by throwing. The last checks that initLog applies a logging level.
 */
package iaik.pki.jsse;

import static org.junit.jupiter.api.Assertions.*;

import iaik.logging.LoggerConfig;
import iaik.pki.PKIConfiguration;
import iaik.server.modules.IAIKRuntimeException;
import java.io.File;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IAIKX509TrustManagerTest {

    static KeyStore store;
    static X509Certificate[] chain;

    @BeforeAll
    static void load() throws Exception {
        store = KeyStore.getInstance("PKCS12");
        store.load(IAIKX509TrustManagerTest.class.getResourceAsStream("/server.p12"), "changeit".toCharArray());
        Certificate[] certs = store.getCertificateChain("server");
        // copyOf with a target array type gives the X509Certificate[] the trust manager methods
        // take, and throws ArrayStoreException if an entry is not X.509.
        chain = Arrays.copyOf(certs, certs.length, X509Certificate[].class);
    }

    @Test
    void trustsOnlyChainsIssuedFromTheTrustStore() throws Exception {
        IAIKX509TrustManager trustManager = new IAIKX509TrustManager();
        trustManager.init(new PKIConfiguration() {}, () -> store);
        // With the store the chain came from as the trust source, the chain is accepted without an
        // exception.
        trustManager.checkServerTrusted(chain, "EC");

        KeyStore cacerts = KeyStore.getInstance(
                new File(System.getProperty("java.home"), "lib/security/cacerts"), "changeit".toCharArray());
        // A second init replaces the earlier store, even with a null configuration; against the
        // JDK's default cacerts, the same chain is rejected.
        trustManager.init(null, () -> cacerts);
        CertificateException e = assertThrows(CertificateException.class,
                () -> trustManager.checkServerTrusted(chain, "EC"));
        assertEquals("Certificate not tursted.", e.getMessage());

        KeyStore empty = KeyStore.getInstance("PKCS12");
        empty.load(null, null);
        // An empty store gives false here rather than an exception.
        trustManager.init(null, () -> empty);
        assertFalse(trustManager.isServerTrusted(chain));
    }

    @Test
    void refusesWhatItDoesNotServe() {
        IAIKX509TrustManager trustManager = new IAIKX509TrustManager();
        // Without init, server checks throw the runtime exception instead of returning false.
        assertThrows(IAIKRuntimeException.class, () -> trustManager.isServerTrusted(chain));
        assertThrows(IAIKRuntimeException.class, () -> trustManager.checkClientTrusted(chain, "EC"));
        assertThrows(IAIKRuntimeException.class, () -> trustManager.isClientTrusted(chain));
        // Without init, the accepted issuers are an empty array, not null.
        assertEquals(0, trustManager.getAcceptedIssuers().length);
        // A null profile makes init fail with NullPointerException.
        assertThrows(NullPointerException.class, () -> trustManager.init(null, null));
    }

    @Test
    void initLogAppliesTheLevel() {
        IAIKX509TrustManager.initLog(new LoggerConfig(Level.WARNING));
        assertFalse(Logger.getLogger("pki").isLoggable(Level.INFO));
        // The level applies to the JVM's shared loggers, so it is put back to INFO so that later
        // tests still log.
        IAIKX509TrustManager.initLog(new LoggerConfig(Level.INFO));
    }
}
