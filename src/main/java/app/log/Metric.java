/*
 * Read-only view of a metric: timestamp, state, value, priority, count, flags, label.
 */
package app.log;

public interface Metric{
  
  final int FLAG_A = 0x01;
  final int FLAG_B = 0x02;
  final int FLAG_C = 0x00;
  final int FLAG_D = 0xFF;
   
  long getTimestamp();
  
  int getState();
  
  long getValue();
  
  int getPriority();
  
  int getCount();
  
  int getFlags();
  
  String getLabel();
}
