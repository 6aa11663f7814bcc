/*
 * Thread that calls the given request's runRequest(true) off the caller's thread.
 */
package client;

class GetThread extends Thread {

    final BaseRequest client;

    GetThread(BaseRequest client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.runRequest(true);
    }

}
