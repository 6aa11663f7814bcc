/*
 * Wraps the platform's default X509 trust manager for a key store and passes client checks and
 * accepted issuers straight through to it. For server checks, a chain of two or more certificates
 * is first reordered in place so that each certificate is followed by its issuer. The reordered
 * array is then handed to the delegate, while a single certificate goes to the delegate unchanged.
 */
package app.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Custom trust manager which handles corner cases in x509 certification chain
 */

public class CertChainTrustManager implements X509TrustManager {
	
	private X509TrustManager delegate = null;
	
	public CertChainTrustManager(KeyStore keyStore)
			throws NoSuchAlgorithmException, KeyStoreException {

		// Use the default trust manager for the given key store as delegate
		TrustManagerFactory trustManagerFactory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		
		// A null key store makes the factory fall back to the JVM's default trust store, which is
		// how TlsSocketFactory builds this class.
		trustManagerFactory.init(keyStore);
		TrustManager[] result = trustManagerFactory.getTrustManagers();
		if (result.length == 0)
			throw new NoSuchAlgorithmException("no trust manager found");
		// Only the first trust manager is used, and the cast throws ClassCastException if the
		// provider's first entry is not an X509TrustManager.
		delegate = (X509TrustManager) result[0];
	}

	public void checkClientTrusted(final X509Certificate[] cert,
			final String authType) throws CertificateException {
		delegate.checkClientTrusted(cert, authType);
	}

	public void checkServerTrusted(X509Certificate[] cert,
			final String authType) throws CertificateException {
		if (cert.length < 2) {
			if (cert.length == 1)
				delegate.checkServerTrusted(cert, authType);
			return;
		}

		// Sort certificate chain so that signing certificate is after the
		// issued certificate
		boolean mayAccept = true;
		int chainIndex = 0;
		// The loop goes on while every certificate so far has found its issuer later in the array.
		// On a miss chainIndex still advances, so it ends one past the last certificate searched.
		// Example: in [leaf, root, intermediate], where the intermediate issued the leaf,
		// positions 1 and 2 are swapped to give [leaf, intermediate, root]. The root is then found
		// right after the intermediate, index 2 has nothing after it, and the loop stops with
		// chainIndex 3.
		while (chainIndex < cert.length && mayAccept) {
			mayAccept = false;
			// Only later positions are searched, so an issuer that sits earlier in the array is
			// never matched and ends the walk.
			for (int i = chainIndex + 1; i < cert.length; i++) {
				if (cert[chainIndex].getIssuerDN().equals(
						cert[i].getSubjectDN())) {
					mayAccept = true;
					// Swapping the match into the next slot changes the caller's array, and that
					// reordered array is what the delegate later receives.
					if (i != chainIndex + 1) {
						X509Certificate tempCert = cert[i];
						cert[i] = cert[chainIndex + 1];
						cert[chainIndex + 1] = tempCert;
					}
					break;
				}
			}
			chainIndex++;
		}

		// Expired self-signed certificate at the end of the sorted chain
		X509Certificate signingCert = cert[chainIndex - 1];
		Date now = new Date();
		// This is true only when the certificate names itself as its issuer and the current time
		// is past its notAfter date.
		boolean isSelfSigned = signingCert.getSubjectDN().equals(
				signingCert.getIssuerDN())
				&& (now.after(signingCert.getNotAfter()));
		if (isSelfSigned) {
			chainIndex--;
		}

		delegate.checkServerTrusted(cert, authType);
	}

	public X509Certificate[] getAcceptedIssuers() {
		return delegate.getAcceptedIssuers();
	}
}
