/*
 * Callbacks for a Metric being added, removed or changed.
 */
package app.log;

public interface MetricListener{
  
  public void onMetricAdded(Metric metric);
  
  public void onMetricRemoved(Metric metric);
  
  public void onMetricChanged(Metric metric);
}
