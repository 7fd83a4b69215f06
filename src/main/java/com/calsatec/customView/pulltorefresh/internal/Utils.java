/*
 * Logs a warning through IMLog, tagged with this class's simple name, saying that a deprecated
 * attribute is in use and naming its replacement.
 */
package com.calsatec.customView.pulltorefresh.internal;

import com.calsatec.common.util.log.IMLog;

public class Utils {

	public static void warnDeprecation(String depreacted, String replacement) {
        IMLog.log_w(Utils.class.getSimpleName(), "You're using the deprecated " + depreacted + " attr, please switch over to " + replacement);
	}

}
