/*
 * Holds one shared factory whose configuration decides whether modules can be handed out.
 * configure must be given a non-null configuration before getPKIModule is called, or getPKIModule
 * throws PKIException. Each successful call builds a new module for the given profile.
 */
package iaik.pki;

import iaik.logging.TransactionId;

/** The shared factory that hands out PKI modules once it is configured. */
public class PKIFactory {

    protected static final PKIFactory instance_ = new PKIFactory();

    protected PKIConfiguration config_;

    public static PKIFactory getInstance() {
        return instance_;
    }

    public boolean isAlreadyConfigured() {
        return config_ != null;
    }

    public void configure(PKIConfiguration config, TransactionId tid) {
        // Replaces any earlier configuration and ignores tid; passing null makes the factory
        // unconfigured again.
        config_ = config;
    }

    public PKIModule getPKIModule(PKIProfile profile) throws PKIException {
        if (config_ == null) {
            throw new PKIException("PKIFactory not configured", null);
        }
        return new PKIModule(profile);
    }
}
