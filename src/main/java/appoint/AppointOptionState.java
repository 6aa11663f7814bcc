/*
 * Holds, per time slot, whether its on-the-hour and half-past options are already checked.
 */
package appoint;

import java.io.Serializable;

/**
 * 前后半小时选项的选中状态
 */
public class AppointOptionState implements Serializable{
	public boolean preChecked = false;
	public boolean nextChecked = false;
}
