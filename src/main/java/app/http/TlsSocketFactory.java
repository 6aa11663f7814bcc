/*
 * Produces TLS sockets for HttpClient, either new ones it connects itself or ones layered over an
 * existing connection. Both paths share one SSLContext, built on first use, that trusts what
 * CertChainTrustManager accepts from the JVM default trust store. Both also check the host name
 * against the server certificate before returning the socket, and a failed check closes the
 * socket.
 */
package app.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * A layered socket factory for SSL/TLS.
 * Certificates are checked by {@link CertChainTrustManager}; host names are verified
 * against the server certificate.
 */
public class TlsSocketFactory implements LayeredSocketFactory, SocketFactory
{
    /**
     * The verifier is static, so every instance applies the same browser-compatible host name
     * rules.
     */
    private static final X509HostnameVerifier HOSTNAME_VERIFIER =
            SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

    private SSLContext sslContext = null;

    /**
     * Errors from closing the socket are swallowed so that the caller sees the verification
     * IOException rather than a close error.
     */
    private static void verifyHostname(String host, SSLSocket sslsock) throws IOException
    {
        try
        {
            HOSTNAME_VERIFIER.verify(host, sslsock);
        }
        catch (IOException ex)
        {
            try
            {
                sslsock.close();
            }
            catch (Exception ignored)
            {
            }
            throw ex;
        }
    }

    private static SSLContext createSslContext() throws IOException
    {
        try
        {
            SSLContext context = SSLContext.getInstance("TLS");
            // Passing a null key store makes CertChainTrustManager use the JVM's default trust
            // store.
            TrustManager[] tms = new TrustManager[]{new CertChainTrustManager(null)};
            // With no key managers, no client certificate is offered, and a null source of
            // randomness selects the default one.
            context.init(null, tms, null);
            return context;

        }
        catch (Exception ex)
        {
            // Any setup failure becomes an IOException that carries only the original message.
            throw new IOException(ex.getMessage());
        }
    }

    private SSLContext getSslContext() throws IOException
    {
        // The context is built once per factory instance, on the first socket creation, and reused
        // after that.
        if (null == sslContext)
            sslContext = createSslContext();
        return sslContext;
    }

    @Override
    public Socket connectSocket(Socket sock, String host, int port,
                                InetAddress localAddress, int localPort, HttpParams params)
            throws IOException, UnknownHostException, ConnectTimeoutException
    {
        // Both timeouts come from the request parameters, and under the Socket API a value of zero
        // means no limit for either.
        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);

        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // A socket passed in is reused and must be an SSLSocket or the cast fails; when null is
        // passed, a new unconnected socket comes from the shared context.
        SSLSocket sslsock = (SSLSocket) ((sock != null) ? sock : createSocket());

        // Binding happens only when a local address or a positive local port is given. For
        // example, a null address with port 8080 binds the wildcard address at 8080, and an
        // address with port -1 binds that address at an ephemeral port.
        if ((localAddress != null) || (localPort > 0))
        {
            // we need to bind explicitly
            if (localPort < 0)
                localPort = 0; // indicates "any"

            InetSocketAddress isa =
                    new InetSocketAddress(localAddress, localPort);
            sslsock.bind(isa);
        }

        // The connect timeout applies to connecting, the read timeout is set once connected, and
        // host name checking runs last on the live socket.
        sslsock.connect(remoteAddress, connTimeout);
        sslsock.setSoTimeout(soTimeout);
        verifyHostname(host, sslsock);

        return sslsock;
    }

    @Override
    public Socket createSocket() throws IOException
    {
        // This returns an unconnected TLS socket; connectSocket does the connecting and the host
        // name check.
        return getSslContext().getSocketFactory().createSocket();
    }

    /**
     * Checks whether a socket connection is secure.
     * This factory creates TLS/SSL socket connections
     * which, by definition, are secure.
     *
     * @param sock the connected socket
     * @return <code>true</code>
     * @throws IllegalArgumentException if the argument is invalid
     */
    @Override
    public boolean isSecure(Socket sock) throws IllegalArgumentException
    {
        return true;
    }

    /**
     * Layers a socket on top of a connected socket.
     *
     * @param socket   the connected socket
     * @param host     the host name
     * @param port     the port number
     * @param autoClose a flag for closing the
     *                  underlying socket when the created socket is closed
     * @return the layered socket
     * @throws IOException if an I/O error occurs while creating the socket
     */
    @Override
    public Socket createSocket(final Socket socket, final String host, final int port, final boolean autoClose)
            throws IOException, UnknownHostException
    {
        // The host and port identify the server to the TLS layer, and the given socket must
        // already be connected.
        SSLSocket sslsock = (SSLSocket) getSslContext().getSocketFactory().createSocket
                (socket, host, port, autoClose);
        verifyHostname(host, sslsock);
        return sslsock;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Any two instances compare equal, but only instances of exactly this class match, not
        // subclasses.
        return ((obj != null) && obj.getClass().equals(TlsSocketFactory.class));
    }

    @Override
    public int hashCode()
    {
        // A constant hash keeps hashCode consistent with equals across all instances.
        return TlsSocketFactory.class.hashCode();
    }

}
