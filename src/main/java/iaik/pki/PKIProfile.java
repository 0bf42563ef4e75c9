/*
 * Supplies the key store that PKIModule reads its trust anchors from; with one method, a lambda
 * can implement it.
 */
package iaik.pki;

import java.security.KeyStore;

public interface PKIProfile {

    /** The store whose certificate entries are the trust anchors. */
    KeyStore getTrustStore();
}
