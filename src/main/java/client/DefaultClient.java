/*
 * A ClientBase whose handler wraps the given callback in a ResultWrapper.
 */
package client;

import callback.BaseCallback;
import callback.ResultWrapper;

public class DefaultClient extends ClientBase {

    public DefaultClient(BaseCallback callback) {
        setHandler(new ResultWrapper(callback));
    }

}
