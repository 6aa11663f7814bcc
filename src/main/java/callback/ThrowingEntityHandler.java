/*
 * Narrows the entity handler so that handleEntity may throw only JSON, HTTP parse or I/O
 * exceptions.
 */
package callback;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.json.JSONException;

public abstract class ThrowingEntityHandler extends EntityHandler {

    @Override
    public abstract void handleEntity(HttpEntity entity, Object... args)
            throws JSONException, ParseException, IOException;

}
