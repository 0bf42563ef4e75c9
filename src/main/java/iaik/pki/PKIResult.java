/*
 * Result of a validation: a null reason means valid, and any other reason makes toString give
 * "invalid: " followed by that reason.
 */
package iaik.pki;

public class PKIResult {

    protected String reason_;

    /** @param reason why it is invalid, <code>null</code> if valid */
    public PKIResult(String reason) {
        reason_ = reason;
    }

    public boolean isCertificateValid() {
        return reason_ == null;
    }

    @Override
    public String toString() {
        return reason_ == null ? "valid" : "invalid: " + reason_;
    }
}
