// Stand-in for the maker's logging library.
package iaik.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Forwards each message to java.util.logging, prefixed by the transaction id.
 */
public class Log {

    private final Logger logger_;

    Log(String name) {
        logger_ = Logger.getLogger(name);
    }

    public void info(TransactionId tid, Object message, Throwable t) {
        logger_.log(Level.INFO, tid + ": " + message, t);
    }

    public void warn(TransactionId tid, Object message, Throwable t) {
        logger_.log(Level.WARNING, tid + ": " + message, t);
    }

    public void error(TransactionId tid, Object message, Throwable t) {
        logger_.log(Level.SEVERE, tid + ": " + message, t);
    }
}
