// Stand-in for the maker's logging library.
package iaik.logging;

import java.util.logging.Level;

public class LoggerConfig {

    final Level level_;

    public LoggerConfig(Level level) {
        level_ = level;
    }
}
