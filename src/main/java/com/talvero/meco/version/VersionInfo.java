/*
 * Holds a compile-time debug switch that is fixed to off.
 */
package com.talvero.meco.version;

public class VersionInfo {
	
	public static final boolean isDebug = false;
}
