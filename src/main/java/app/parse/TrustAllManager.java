/*
 * An X509 trust manager that passes every check to the platform default one, which is looked up
 * once and cached in a volatile field. Certificate rejections are rethrown as an unchecked
 * IllegalArgumentException with the original exception as the cause. A missing default manager
 * becomes an IllegalStateException.
 */
package app.parse;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {
    private volatile X509TrustManager platformManager;

    /**
     * On first use, two threads may both build a factory and store a manager; the last write
     * stays, and later calls read the cached field.
     */
    private X509TrustManager platformTrustManager() {
        X509TrustManager manager = platformManager;
        if (manager != null) {
            return manager;
        }
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // The first X509TrustManager in the factory's array is chosen; if there is none, the
            // loop falls through to the final throw.
            for (TrustManager candidate : factory.getTrustManagers()) {
                if (candidate instanceof X509TrustManager) {
                    platformManager = (X509TrustManager) candidate;
                    return platformManager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("default trust manager unavailable", e);
        }
        throw new IllegalStateException("default trust manager unavailable");
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
        try {
            platformTrustManager().checkClientTrusted(x509Certificates, s);
        } catch (CertificateException e) {
            throw new IllegalArgumentException("client certificate not trusted", e);
        }
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] x509Certificates, String s) {
        try {
            platformTrustManager().checkServerTrusted(x509Certificates, s);
        } catch (CertificateException e) {
            throw new IllegalArgumentException("server certificate not trusted", e);
        }
    }


    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return platformTrustManager().getAcceptedIssuers();
    }
}
