package callback;

import java.util.Map;

/**
 * Network callback
 */
public interface FailureCallback extends BaseCallback {

    /**
     * error handler
     */
    void onError(int errorCode, String message);

    /**
     * success handler
     */
    void onSuccess(Map result);

}
