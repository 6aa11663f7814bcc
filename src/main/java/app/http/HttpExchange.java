/*
 * Describes one HTTP request and its response as callers see them: request-side setters and
 * writers, response-side readers for status, headers and body, and connection control. It also
 * gathers the method names, header names and status codes that callers compare against. Two of
 * these codes are app-specific values outside the standard HTTP range.
 */
package app.http;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.List;

import org.apache.http.HttpEntity;

public interface HttpExchange
{
    /**
     * The HTTP request method "GET".
     */
    public static final String METHOD_GET = "GET";

    /**
     * The HTTP request method "HEAD".
     */
    public static final String METHOD_HEAD = "HEAD";

    /**
     * The HTTP request method "POST".
     */
    public static final String METHOD_POST = "POST";

    /**
     * The request "Accept-Charset" header.
     */
    public static final String HEADER_ACCEPT_CHARSET = "Accept-Charset";

    /**
     * The response "Content-Type" header field.
     */
    public static final String HEADER_CONTENT_TYPE = "Content-Type";

    /**
     * The response "Content-Length" header field.
     */
    public static final String HEADER_CONTENT_LENGTH = "Content-Length";

    /**
     * The request "Cookie" header field.
     */
    public static final String HEADER_COOKIE = "Cookie";

    /**
     * The response "Set-Cookie" header field.
     */
    public static final String HEADER_SET_COOKIE = "Set-Cookie";

    /**
     * The request "User-Agent" header field.
     */
    public static final String HEADER_USER_AGENT = "User-Agent";

    /**
     * This is the response header that carries the redirect target sent with the 3xx codes below.
     */
    public static final String HEADER_LOCATION = "Location";

    /**
     * The request "Accept" header field.
     */
    public static final String HEADER_ACCEPT = "Accept";


    /**
     * 99 and 5015 fall outside the 100 to 599 range of HTTP status codes, and nothing here defines
     * what reports them.
     */
    public static final int STATUS_UNKNOWN_HOST = 99;
    public static final int STATUS_LOGGED_OUT = 5015;

    // 2xx: Success

    /**
     * The request succeded without error.
     */
    public static final int STATUS_OK = 200;

    /**
     * The request succeded and a new resource was created.
     */
    public static final int STATUS_CREATED = 201;

    /**
     * The response could not contain any enclosed body.
     */
    public static final int STATUS_NO_CONTENT = 204;

    /**
     * 207 means the response body carries several separate statuses, as used by WebDAV.
     */
    public static final int STATUS_MULTI_STATUS = 207;


    // 3xx: Redirection

    /**
     * The resource has permanently moved elsewhere.
     */
    public static final int STATUS_MOVED_PERMANENTLY = 301;

    /**
     * The resource has temporarily been found elsewhere.
     */
    public static final int STATUS_FOUND = 302;

    /**
     * Response to the request can be found under a different URI.
     */
    public static final int STATUS_SEE_OTHER = 303;

    /**
     * The requested response has not been modified.
     */
    public static final int STATUS_NOT_MODIFIED = 304;

    /**
     * The request should be repeated with another URI, using the same method.
     */
    public static final int STATUS_TEMPORARY_REDIRECT = 307;


    // 4xx: Client Error

    /**
     * The request was malformed.
     */
    public static final int STATUS_BAD_REQUEST = 400;

    /**
     * The requeste was unauthorized.
     */
    public static final int STATUS_UNAUTHORIZED = 401;

    /**
     * Unauthorized client.
     */
    public static final int STATUS_FORBIDDEN = 403;

    /**
     * Resource does not exist.
     */
    public static final int STATUS_NOT_FOUND = 404;

    /**
     * 406 means the server cannot produce a representation that matches the request's Accept
     * headers.
     */
    public static final int STATUS_NOT_ACCEPTABLE = 406;

    /**
     * 408 means the server stopped waiting for the complete request.
     */
    public static final int STATUS_REQUEST_TIMEOUT = 408;

    /**
     * The request could not be completed due to a conflict with the current state of the resource.
     */
    public static final int STATUS_CONFLICT = 409;

    /**
     * The server refuses to accept the request without a defined Content- Length.
     */
    public static final int STATUS_LENGTH_REQUIRED = 411;

    /**
     * 413 means the request body is larger than the server will accept.
     */
    public static final int STATUS_PAYLOAD_TOO_LARGE = 413;


    /**
     * 415 means the target does not support the content type of the request body.
     */
    public static final int STATUS_UNSUPPORTED_MEDIA_TYPE = 415;

    // 5xx: Server Error

    public static final int STATUS_INTERNAL_SERVER_ERROR = 500;

    /**
     * 501 means the method is not supported, 502 means an upstream server failed, and 503 means
     * the service is temporarily unavailable.
     */
    public static final int STATUS_NOT_IMPLEMENTED = 501;

    public static final int STATUS_BAD_GATEWAY = 502;

    public static final int STATUS_SERVICE_UNAVAILABLE = 503;

    /**
     * Request parameters are sent through two overloads: the second names the charset to encode
     * them with, and the first leaves the charset to the implementation.
     */
    public void writeParams(List params) throws IOException;

    public void setHeader(String name, String value) throws IOException;

    public void writeParams(List params, String charset) throws IOException;

    /**
     * Return the method used to request this HTTP Connection.
     *
     * @return a String indicating the Request Method for this connection
     */
    public String getMethod();

    /**
     * @return whether the connection is connected
     */
    public boolean isConnected();


    public void disconnect();

    public void checkStatus(int status) throws IOException;

    public String getHeader(String headerName) throws IOException;


    /**
     * Every response reader from here on declares IOException, so reading status, length, entity,
     * body or streams can fail.
     */
    public int getStatusCode() throws IOException;

    public long getContentLength() throws IOException;

    public HttpEntity getEntity() throws IOException;

    public String readBody() throws IOException;

    public DataInputStream getInputStream() throws IOException;

    public DataOutputStream getOutputStream() throws IOException;


    public String getContentType() throws IOException;

    public void setBody(String text) throws IOException;

    public URI getUri();

    /**
     * Header values are read by position and pair with getHeaderName below, which takes the same
     * kind of index, so headers can be walked in order.
     */
    public String getHeaderValue(int index) throws IOException;

    public String getHeaderName(int index) throws IOException;

    /**
     * close may throw IOException, whereas disconnect declares no checked exception.
     */
    public void close() throws IOException;
}
