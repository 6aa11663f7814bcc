package client;

/**
 * Runs the request as a POST on whichever thread invokes run.
 */
class PostThread extends Thread {

    final HttpRequest2 client;

    PostThread(HttpRequest2 client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.runRequest(false);
    }

}
