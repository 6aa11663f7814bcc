// Stand-in for the outside com.normal.mobile.sdk persistent key-value store interface (not available).
package com.normal.mobile.sdk.persistent;

public interface IPersistentStore {
    Object get(String key);

    /** A null value removes the key. */
    void put(String key, Object value);

    void save();
}
