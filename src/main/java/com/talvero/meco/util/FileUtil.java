package com.talvero.meco.util;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public class FileUtil {

	/**
	 * The file fileName in the app's external folder dirName (e.g. "Download"), which is created
	 * if absent.
	 */
	public static File getFile(Context context, String dirName, String fileName) {
		return new File(context.getExternalFilesDir(dirName), fileName);
	}
}
