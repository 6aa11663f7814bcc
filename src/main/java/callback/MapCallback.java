package callback;

import java.util.Map;

/**
 * Network callback
 */
public interface MapCallback extends BaseCallback {

    /**
     * success handler
     */
    void onSuccessWithArgs(Map result, Object... args);

    /**
     * error handler
     */
    void onError(int errorCode, String message, Object... args);

}
