/*
 * Creates cookie policies for the HTTP client: each newInstance call ignores the supplied
 * parameters and returns a fresh BrowserCookieSpec that holds a reference back to this factory.
 */
package app.http;

import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.CookieSpecFactory;
import org.apache.http.params.HttpParams;

class BrowserCookieSpecFactory implements CookieSpecFactory
{
    final HttpClientWrapper owner;

    BrowserCookieSpecFactory(HttpClientWrapper owner)
    {
        this.owner = owner;
    }

    @Override
    public CookieSpec newInstance(HttpParams httpParams)
    {
        return new BrowserCookieSpec(this);
    }

}
