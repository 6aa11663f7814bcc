package callback;

/**
 * A callback designed for extra messages
 */
public interface MessagesCallback extends BaseCallback {

    /**
     * messages
     */
    void onMessages(String... messageTypes);

}
