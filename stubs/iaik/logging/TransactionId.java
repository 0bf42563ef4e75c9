// Stand-in for the maker's logging library.
package iaik.logging;

public interface TransactionId {
}
