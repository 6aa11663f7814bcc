/*
 * Holds a request parameter as a name and an optional value, and can be used wherever an
 * HttpClient NameValuePair is expected. At construction the value is re-decoded with a chosen
 * charset. Equality, hashing and the text form all combine name and value.
 */
package app.http;

import java.io.UnsupportedEncodingException;

import org.apache.http.NameValuePair;
import org.apache.http.util.CharArrayBuffer;
import org.apache.http.util.LangUtils;

import app.log.LogTrace;

/**
 * An immutable name-value pair.
 */
public class KeyValuePair implements Cloneable, NameValuePair
{
    /**
     * The name.
     */
    private final String name;

    /**
     * The value.
     */
    private String value;

    /**
     * Creates a new instance using the "iso-8859-1" charset.
     *
     * @param name  the name
     * @param value the value
     */
    public KeyValuePair(final String name, final String value)
    {
        this(name, value, "iso-8859-1");
    }

    public KeyValuePair(final String name, final String value, String charset)
    {
        super();
        // A null name or a null charset throws IllegalArgumentException, while a null value is
        // allowed and stays null.
        if ((name == null) || charset == null)
        {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        try
        {
            // The value is encoded with the platform default charset and decoded with the given
            // one, so it stays the same only where both charsets map its characters alike. For
            // example, with a UTF-8 default, "é" becomes two bytes that iso-8859-1 reads as two
            // characters.
            this.value = value == null ? null : new String(value.getBytes(), charset);
        }
        catch (UnsupportedEncodingException e)
        {
            // If the charset is unknown, the error is logged and value stays null, so the pair
            // then behaves as a name-only pair.
            LogTrace.error(this, e);
        }
    }

    public String getName()
    {
        return this.name;
    }

    public String getValue()
    {
        return this.value;
    }

    /**
     * Get a string representation of this pair.
     *
     * @return A string representation.
     */
    public String toString()
    {

        //don't call complex default formatting for a simple toString

        int len = this.name.length();
        // The buffer is sized exactly: name "a" with value "bc" gives 1 + 1 + 2 = 4 for "a=bc",
        // and a null value leaves just the name.
        if (this.value != null)
        {
            len += 1 + this.value.length();
        }
        CharArrayBuffer buffer = new CharArrayBuffer(len);
        buffer.append(this.name);
        if (this.value != null)
        {
            buffer.append("=");
            buffer.append(this.value);
        }
        return buffer.toString();
    }

    public boolean equals(final Object object)
    {
        if (object == null)
        {
            return false;
        }
        if (this == object)
        {
            return true;
        }
        if (object instanceof KeyValuePair)
        {
            KeyValuePair that = (KeyValuePair) object;
            // The name can never be null, so it is compared directly; the value may be null, which
            // is why the null-safe LangUtils comparison is used.
            return this.name.equals(that.name) &&
                    LangUtils.equals(this.value, that.value);
        }
        else
        {
            return false;
        }
    }

    public int hashCode()
    {
        int hash = LangUtils.HASH_SEED;
        // Name and then value are folded into the seed, the same fields equals compares, so equal
        // pairs always hash alike.
        hash = LangUtils.hashCode(hash, this.name);
        hash = LangUtils.hashCode(hash, this.value);
        return hash;
    }

    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies the fields shallowly, and implementing Cloneable is what keeps it
        // from throwing.
        return super.clone();
    }

}
