package callback;

import java.util.Map;

/**
 * Network callback
 */
public interface ResponseCallback extends BaseCallback {

    /**
     * error handler
     */
    void onError(int errorCode, String message, Object... args);

    /**
     * success handler
     */
    void onSuccess(Map result);

    /**
     * success handler
     */
    void onSuccessWithArgs(Map result, Object... args);

}
