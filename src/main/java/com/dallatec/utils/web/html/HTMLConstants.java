/*
 * Holds shared markup text constants, here the non-breaking space entity.
 */
package com.dallatec.utils.web.html;

public interface HTMLConstants {

	public final static String NonBreakingSpace = "&nbsp;";
}
