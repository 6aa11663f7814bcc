package client;

/**
 * Runs the request as a GET on whichever thread invokes run.
 */
class GetThread extends Thread {

    final HttpRequest2 client;

    GetThread(HttpRequest2 client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.runRequest(true);
    }

}
