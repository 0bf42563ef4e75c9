/*
 * Turns a platform X.509 certificate into the library's certificate type by parsing its DER
 * encoding again, and reports encoding or parsing failures as PKIException.
 */
package iaik.pki.utils;

import iaik.pki.PKIException;
import iaik.x509.X509Certificate;

import java.security.cert.CertificateException;

public class CertUtil {

    public static X509Certificate makeIaikCertificate(java.security.cert.X509Certificate cert)
            throws PKIException {
        try {
            return new X509Certificate(cert.getEncoded());
        } catch (CertificateException e) {
            throw new PKIException("Can't convert certificate", e);
        }
    }
}
