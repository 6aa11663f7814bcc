/*
 * A Serializable pair of public string fields, key and value, with no behavior.
 */
package app.model2;

import java.io.Serializable;

public class KeyValue implements Serializable{

	public String key;
	public String value;
}
