/*
 * Applies an optional logger configuration, then logs through the "pki" logger that common
 * settings were initialized, tagged with the given transaction id.
 */
package iaik.pki;

import iaik.logging.LogFactory;
import iaik.logging.LoggerConfig;
import iaik.logging.TransactionId;

public class Configurator {

    public static void initCommon(LoggerConfig loggerConfig, TransactionId tid) {
        if (loggerConfig != null) {
            LogFactory.configure(loggerConfig);
        }
        LogFactory.getLog("pki").info(tid, "Common settings initialized", null);
    }
}
