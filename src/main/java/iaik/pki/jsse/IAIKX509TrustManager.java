/*
 * Validates the server's certificate chain during a JSSE handshake through the PKI module that a
 * PKIFactory provides for a stored PKIProfile. init must run first: it can configure the shared
 * PKIFactory and it stores the profile and factory. isServerTrusted throws until then.
 * checkServerTrusted delegates to isServerTrusted, which converts the chain to IAIK certificates
 * and validates the first one against the rest at the current time. Client-side checks throw, and
 * getAcceptedIssuers returns an empty array.
 */
package iaik.pki.jsse;

import iaik.logging.Log;
import iaik.logging.LogFactory;
import iaik.logging.LoggerConfig;
import iaik.logging.TransactionId;
import iaik.pki.Configurator;
import iaik.pki.PKIConfiguration;
import iaik.pki.PKIException;
import iaik.pki.PKIFactory;
import iaik.pki.PKIModule;
import iaik.pki.PKIProfile;
import iaik.pki.PKIResult;
import iaik.pki.utils.CertUtil;
import iaik.server.modules.IAIKRuntimeException;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.X509TrustManager;

public class IAIKX509TrustManager implements X509TrustManager {

    /**
     * The name of the system property to set the configured protocol handlers
     * to.
     */
    public static final String PROTOCOL_HANDLER_PROPERTY_NAME = "java.protocol.handler.pkgs";

    /**
     * The name of the protocol handler package delivered with IAIK PKI.
     */
    public static final String LDAP_PROTOCOL_HANDLER = "iaik.pki";

    public static final char PIPE_CHAR = '|';
    
    /**
     * Shared by all instances and created by the first constructor, so instance methods can log
     * without further setup.
     */
    protected static Log log_ = null;
    
    /**
     * Despite its name, this counter numbers the transaction ids for every logged call, server
     * checks included.
     */
    protected static int isClientTrusted_ = 0;

    protected PKIProfile pkiProfile_;

    protected PKIFactory pkiFactory_;

    protected boolean initialized_ = false;

    public IAIKX509TrustManager() {
		if (log_ == null) {
			log_ = LogFactory.getLog("pki");
		}
	}

    /**
     * Synchronized so that concurrent handshakes get distinct ids; the post-increment makes the
     * first id 0.
     */
    protected static synchronized TransactionId getIsClientTrustedId(){
        return new TransactionIdImpl(isClientTrusted_++);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers(){
        log_.warn(getIsClientTrustedId(), "getAcceptedIssuers() not implemented (IAIKX509Trustmanager for client side only)", null);
        // An empty array means no issuers are advertised to the peer.
        return new iaik.x509.X509Certificate[0];
    }

    public boolean isClientTrusted(X509Certificate[] chain){
        // The ":1" suffix is shared with checkClientTrusted; the not-initialized failure uses
        // ":2".
        throw new IAIKRuntimeException(
                "isClientTrusted(X509Certificate[]) not implemented (IAIKX509Trustmanager for client side only)",
                null,
                getClass().getName()+":1");

    }

    @Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
        throw new IAIKRuntimeException(
                "checkClientTrusted(X509Certificate[], authType) not implemented (IAIKX509Trustmanager for client side only)",
                null,
                getClass().getName()+":1");
    }

    public boolean isServerTrusted(X509Certificate[] certs) {
        TransactionId tid = getIsClientTrustedId();

        if (!initialized_) {
            log_.error(tid, "IAIKX509TrustManager must be initialized first", null);
            throw new IAIKRuntimeException(
                    "Not yet initialized",
                    null,
                    getClass().getName()+":2");
        }
        try {
            PKIModule pki = pkiFactory_.getPKIModule(pkiProfile_);

            // certs[0] is taken as the end-entity certificate and the rest, in order, as its
            // chain. A three-element chain therefore yields a two-element array holding certs[1]
            // and certs[2].
            iaik.x509.X509Certificate[] iaikCerts = new iaik.x509.X509Certificate[certs.length-1];
            for (int i = 0; i < certs.length-1; i ++){
                iaikCerts[i] = CertUtil.makeIaikCertificate(certs[i+1]);
            }
            iaik.x509.X509Certificate eeCert = CertUtil.makeIaikCertificate(certs[0]);
            // Validity is judged at the moment of the call, not at any time carried in the
            // certificates.
            Date concernedDate = new Date(); // "now"

            PKIResult result =
                pki.validateCertificate(concernedDate, eeCert, iaikCerts, null, tid);

            log_.info(tid, "Validation Result: " + result, null);
            return result.isCertificateValid();

        } catch (PKIException e) {
            log_.error(tid, "Error cheching certificate status: ", e);
            // PKI failures are logged and reported as untrusted rather than rethrown;
            // checkServerTrusted turns this false into a CertificateException.
            return false;
        }
    }

    /**
     * authType is not used; the decision depends only on the chain.
     */
    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        if (!isServerTrusted(certs)){
            throw new CertificateException("Certificate not tursted.");
        }
    }
 

    /**
     * Initialize this instance with a <code>PKIConfiguration</code> object and a
     * <code>PKIProfile</code> object.
     * 
     * @param pkiConfig
     *            The <code>PKIConfiguration</code> object to be used.
     * @param pkiProfile
     *            The <code>PKIProfile</code> object to be used for communicating
     *            with the PKI backend
     * @throws PKIException
     *             If the initialization fails for any reason.
     */
    public void init(PKIConfiguration pkiConfig, PKIProfile pkiProfile) throws PKIException {

        // A null profile is rejected before anything is logged or configured.
        if (pkiProfile == null) {
            throw new NullPointerException("pkiProfile parameter must not be null");
        }

        TransactionId tid = new TransactionIdImpl("Init");
        log_.info(tid, "Setting up IAIKX509TrustManager", null);

        // With a null pkiConfig, the factory is still fetched but must already have been
        // configured elsewhere.
        if (pkiConfig != null) {

            Configurator.initCommon(null, tid);

            // make sure PKIFactory is configured
            if (!PKIFactory.getInstance().isAlreadyConfigured()) {
                // Only the first configuration takes effect; a later init with another pkiConfig
                // leaves the factory as it is.
                PKIFactory.getInstance().configure(pkiConfig, tid);
            }
        }

        pkiProfile_ = pkiProfile;
        pkiFactory_ = PKIFactory.getInstance();

        // Set last, so if configure throws, the instance stays uninitialized and isServerTrusted
        // keeps refusing.
        initialized_ = true;
    }

    /**
     * Provided for convenient logging setting.
     * 
     * @param loggerConfig
     *            The logger configuration to apply; ignored if <code>null</code>.
     */
    public static void initLog(LoggerConfig loggerConfig) {

        if (loggerConfig != null) {
            LogFactory.configure(loggerConfig);
        }
    }
}
