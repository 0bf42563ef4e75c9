// Stand-in for the maker's X.509 library: a certificate parsed by Bouncy Castle.
package iaik.x509;

import java.security.Security;
import java.security.cert.CertificateParsingException;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.X509CertificateObject;

public class X509Certificate extends X509CertificateObject {

    static {
        // Without the provider, getPublicKey() returns null.
        Security.addProvider(new BouncyCastleProvider());
    }

    public X509Certificate(byte[] encoded) throws CertificateParsingException {
        super(Certificate.getInstance(encoded));
    }
}
