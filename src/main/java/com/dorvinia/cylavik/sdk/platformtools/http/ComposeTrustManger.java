/*
 * Combines several groups of trust managers into one X509TrustManager that accepts a certificate
 * chain as soon as any member accepts it. The constructor flattens the given arrays into one
 * ordered list and keeps only the X509TrustManager entries. Both check methods walk that list in
 * the same order. Failures about the certificate itself (not yet valid, expired, encoding or
 * parsing errors) end the check at once. Any other CertificateException only moves on to the next
 * manager, and is rethrown if no later manager accepts. Accepted issuers come from the first
 * manager alone.
 */
package com.dorvinia.cylavik.sdk.platformtools.http;

import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class ComposeTrustManger implements X509TrustManager {
    /**
     * Ordered group by group, then by position within each group; this order decides which manager
     * is tried first and which one supplies the accepted issuers.
     */
    ArrayList<X509TrustManager> mManagerList = new ArrayList();

    /**
     * A null group is skipped. Entries that are not X509TrustManager, null entries included, are
     * dropped because instanceof is false for them.
     */
    public ComposeTrustManger(TrustManager[]... trustmanagerss) {
        TrustManager[][] managerGroups = trustmanagerss;
        int groupCount = trustmanagerss.length;

        for (int i = 0; i < groupCount; ++i) {
            TrustManager[] trustmanagers = managerGroups[i];
            if (trustmanagers != null) {
                for (TrustManager trustManager : trustmanagers) {
                    if (trustManager instanceof X509TrustManager) {
                        this.mManagerList.add((X509TrustManager) trustManager);
                    }
                }
            }
        }
    }

    /**
     * A manager that returns normally accepts the chain and ends the call. The four subclasses
     * caught first are rethrown at once, so no later manager is consulted. They must stay above
     * the general CertificateException catch, which would otherwise swallow them. For example, if
     * managers A and B both reject with a plain CertificateException, B's exception is the one
     * thrown.
     */
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        CertificateException ce = null;
        Iterator iterator = this.mManagerList.iterator();

        while (iterator.hasNext()) {
            X509TrustManager x509TrustManager = (X509TrustManager) iterator.next();

            try {
                x509TrustManager.checkClientTrusted(chain, authType);
                return;
            } catch (CertificateNotYetValidException e) {
                throw e;
            } catch (CertificateEncodingException e) {
                throw e;
            } catch (CertificateExpiredException e) {
                throw e;
            } catch (CertificateParsingException e) {
                throw e;
            } catch (CertificateException e) {
                // Overwrites any earlier rejection, so the exception thrown at the end is the one
                // from the last manager that rejected.
                ce = e;
            }
        }

        if (ce != null) {
            throw ce;
        }
    }

    /**
     * Same walk as checkClientTrusted but for server chains: the first accepting manager ends the
     * call, certificate-content errors stop it at once, and other rejections are remembered until
     * the list runs out.
     */
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        CertificateException ce = null;
        Iterator iterator = this.mManagerList.iterator();

        while (iterator.hasNext()) {
            X509TrustManager x509TrustManager = (X509TrustManager) iterator.next();

            try {
                x509TrustManager.checkServerTrusted(chain, authType);
                return;
            } catch (CertificateNotYetValidException e) {
                throw e;
            } catch (CertificateEncodingException e) {
                throw e;
            } catch (CertificateExpiredException e) {
                throw e;
            } catch (CertificateParsingException e) {
                throw e;
            } catch (CertificateException e) {
                ce = e;
            }
        }

        if (ce != null) {
            throw ce;
        }
    }

    /**
     * Returns only the first manager's issuers, not a union of all of them; with no managers it
     * returns an empty array rather than null.
     */
    public X509Certificate[] getAcceptedIssuers() {
        X509Certificate[] x509Certificates = null;
        if (this.mManagerList.size() > 0) {
            x509Certificates = ((X509TrustManager) this.mManagerList.get(0)).getAcceptedIssuers();
        } else {
            x509Certificates = new X509Certificate[0];
        }

        return x509Certificates;
    }
}
