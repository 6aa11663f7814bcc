/*
 * Mutable counter with a label and enabled flag, whose two copy methods always return an enabled
 * instance.
 */
package app.json;

public class Counter {

	public static final int MAX_COUNT = 10;
	
	public boolean enabled = true;
	public int count = 1;
	public String label;
	
	public Counter copyWithNextCount() {
		Counter newObject = new Counter();
		newObject.count = this.count + 1;
		newObject.enabled = true;
		newObject.label = this.label;
		return newObject;
	}
	
	public void increment() {
		this.count++;
	}
	
	/**
	 * Resets enabled to true even when this counter is disabled; the label reference is shared
	 * with the copy.
	 */
	public Counter copy() {
		Counter newObject = new Counter();
		newObject.count = this.count;
		newObject.enabled = true;
		newObject.label = this.label;
		return newObject;
	}
}
