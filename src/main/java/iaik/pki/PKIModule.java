/*
 * Validates a certificate path with the platform's PKIX validator, using the profile's trust store
 * as the anchors, at a given date and for given initial policies. A failed check comes back as an
 * invalid PKIResult, while a failure to run the check at all is thrown.
 */
package iaik.pki;

import iaik.logging.TransactionId;
import iaik.x509.X509Certificate;

import java.security.GeneralSecurityException;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/** Validates certificate chains against the trust store of its profile. */
public class PKIModule {

    protected PKIProfile profile_;

    PKIModule(PKIProfile profile) {
        profile_ = profile;
    }

    /** Validates the path eeCert, chain[0], chain[1], ...; null initialPolicies means any. */
    public PKIResult validateCertificate(Date date, X509Certificate eeCert, X509Certificate[] chain,
            Set<String> initialPolicies, TransactionId tid) throws PKIException {
        // The chain is copied into a mutable list and eeCert is put first, so chain {A, B} gives
        // the path eeCert, A, B. A null chain or a null element makes List.of throw
        // NullPointerException.
        List<X509Certificate> certs = new ArrayList<>(List.of(chain));
        certs.add(0, eeCert);
        try {
            // If the store has no trusted certificate entries, this constructor throws
            // InvalidAlgorithmParameterException, which is thrown as PKIException below rather
            // than returned as an invalid result.
            PKIXParameters params = new PKIXParameters(profile_.getTrustStore());
            // A null date makes the validator check against the current time.
            params.setDate(date);
            params.setInitialPolicies(initialPolicies);
            // No revocation source is configured.
            params.setRevocationEnabled(false);
            CertPathValidator.getInstance("PKIX").validate(
                    CertificateFactory.getInstance("X.509").generateCertPath(certs), params);
            return new PKIResult(null);
        } catch (CertPathValidatorException e) {
            return new PKIResult(e.getMessage());
        } catch (GeneralSecurityException e) {
            throw new PKIException("Validation failed", e);
        }
    }
}
