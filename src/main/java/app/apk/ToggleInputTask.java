/*
 * A TimerTask that toggles the soft keyboard through FunctionUtils with the context stored at
 * construction.
 */
package app.apk;

import android.content.Context;

import java.util.TimerTask;

class ToggleInputTask extends TimerTask {

	private final Context context;

	ToggleInputTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		FunctionUtils.toggleInputMethod(context);
	}

}
