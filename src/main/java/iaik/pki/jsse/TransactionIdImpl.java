/*
 * Transaction id whose string form is either the given text or the decimal form of the given int.
 */
package iaik.pki.jsse;

import iaik.logging.TransactionId;

public class TransactionIdImpl implements TransactionId {

    protected String id_;

    public TransactionIdImpl(int id) {
        id_ = String.valueOf(id);
    }

    public TransactionIdImpl(String id) {
        id_ = id;
    }

    @Override
    public String toString() {
        return id_;
    }
}
