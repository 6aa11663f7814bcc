/*
 * Holds the app Context, one HttpWorker and a fixed pool of 20 threads, and stores itself in a
 * static field on construction so that getInstance can return it. The constructor also sets the
 * worker's proxy: a host from ProxyUtils for the current network name, or null when there is no
 * host and HttpClientWrapper.useProxy is set.
 */
package app.main;

import android.content.Context;
import android.widget.Toast;

import app.apk.ProxyUtils;
import app.http.HttpClientWrapper;
import app.http.HttpWorker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpHost;

public class AppController{
  private static AppController instance;

  public Context context;
  private HttpWorker client;
  private ExecutorService executor;
  private static final int POOL_SIZE = 20;

  public AppController(Context ctx){
    this.context = ctx;
    // getInstance returns null until the first construction and the latest instance after that.
    instance = this;
    client = new HttpWorker();
    executor = Executors.newFixedThreadPool(POOL_SIZE);
    configureProxy();
  }

  private void configureProxy() {
    String networkName = ProxyUtils.getNetworkName(context);
    String proxyHost = ProxyUtils.getProxyHost(networkName);
    if(proxyHost != null) {
      // The port is always 80, whatever the network.
      HttpHost proxy = new HttpHost(proxyHost, 80);
      client.setProxy(proxy);
    } else if (HttpClientWrapper.useProxy){
      // The cast selects the setProxy(HttpHost) overload for the null argument.
      client.setProxy((HttpHost) null);
    }
  }

  public static AppController getInstance(){
    return instance;
  }

  public void showToast(String message){
    Toast.makeText(context,message, Toast.LENGTH_SHORT).show();
  }

  public void showToast(int id){
    Toast.makeText(context,id, Toast.LENGTH_SHORT).show();
  }

  public HttpWorker getClient(){
    return client;
  }

  public ExecutorService getExecutor(){
    return executor;
  }
}
