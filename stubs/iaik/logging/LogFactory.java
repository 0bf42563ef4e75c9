// Stand-in for the maker's logging library.
package iaik.logging;

import java.util.logging.Logger;

/**
 * Creates Logs; configure sets only the root logger's level.
 */
public class LogFactory {

    public static Log getLog(String name) {
        return new Log(name);
    }

    public static void configure(LoggerConfig loggerConfig) {
        Logger.getLogger("").setLevel(loggerConfig.level_);
    }
}
