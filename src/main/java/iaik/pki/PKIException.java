/*
 * Checked exception with a message and an optional cause.
 */
package iaik.pki;

public class PKIException extends Exception {

    public PKIException(String message, Throwable cause) {
        super(message, cause);
    }
}
