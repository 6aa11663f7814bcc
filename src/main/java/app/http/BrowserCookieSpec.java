/*
 * Supplies a cookie policy that keeps BrowserCompatSpec's parsing and matching but replaces its
 * validate step with a no-op, so no cookie is rejected because of where it came from.
 */
package app.http;

import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.impl.cookie.BrowserCompatSpec;

class BrowserCookieSpec extends BrowserCompatSpec
{
    final BrowserCookieSpecFactory factory;

    BrowserCookieSpec(BrowserCookieSpecFactory factory)
    {
        super();
        this.factory = factory;
    }

    @Override
    public void validate(Cookie cookie, CookieOrigin cookieOrigin) throws MalformedCookieException
    {
        // every cookie is accepted without validation
    }
}
