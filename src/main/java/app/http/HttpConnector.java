/*
 * Declares a Job that opens HTTP exchanges to a URL and takes timeout and proxy settings;
 * openConnection returns the HttpExchange through which the request is written and the response
 * read.
 */
package app.http;

import java.io.IOException;

import org.apache.http.HttpHost;

/**
 * This interface represents an abstract HTTP connection factory.
 */
public interface HttpConnector extends Job
{
    /**
     * Open an HTTP Connection with the specified target.
     *
     * @param url the URL for the connection
     * @return the connection to the host
     * @throws IOException
     *             if an I/O error occurs
     * @throws SecurityException
     *             if a connection to the url cannot be opened
     */
    public HttpExchange openConnection(String url, boolean write) throws IOException, SecurityException;


    public void setTimeout(int timeout);

    public void setProxy(HttpHost proxyHost);
}
