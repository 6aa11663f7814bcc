/*
 * Base for result consumers that owns a DefaultClient wired back to this object and reads entries
 * from a result map by key.
 */
package parser;

import callback.FailureCallback;
import callback.MessagesCallback;
import callback.ResultWrapper;
import client.ClientBase;
import client.DefaultClient;

import java.util.List;
import java.util.Map;

public abstract class ResultReader implements FailureCallback, MessagesCallback {

    protected ClientBase client = new DefaultClient(this);

    public String getString(String key, Map map) {
        // Map values must be ResultWrapper.ResultEntry objects; a missing key gives an empty
        // string here, but null from getMap and getList.
        return map.containsKey(key) ?
                ((ResultWrapper.ResultEntry) map.get(key)).asString() : "";
    }

    public Map getMap(String key, Map map) {
        return map.containsKey(key) ?
                ((ResultWrapper.ResultEntry) map.get(key)).asMap() : null;
    }

    public List getList(String key, Map map) {
        return map.containsKey(key) ?
                ((ResultWrapper.ResultEntry) map.get(key)).asList() : null;
    }
}
