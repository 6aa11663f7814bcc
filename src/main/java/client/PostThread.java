/*
 * Thread that calls runRequest(false); it differs from GetThread only in that flag.
 */
package client;

class PostThread extends Thread {

    final BaseRequest client;

    PostThread(BaseRequest client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.runRequest(false);
    }

}
