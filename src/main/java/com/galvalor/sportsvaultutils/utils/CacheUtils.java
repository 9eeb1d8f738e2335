package com.galvalor.sportsvaultutils.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Sports Vault Utils Cache Utils
 *
 * Size and clearing of the app's internal and external cache directories.
 */
public final class CacheUtils {
	private CacheUtils() {
	}

	// This gets the total size in bytes of the cache directories
	public static long getAppCacheSize(Context pobjContext) {
		return getSize(pobjContext.getCacheDir()) + getSize(pobjContext.getExternalCacheDir());
	} // getAppCacheSize

	// This formats a byte count, e.g. 1200000 as "1.2 MB" (si: units of 1000) or "1.1 MiB"
	public static String humanReadableByteCount(long plngBytes, boolean pblnSi) {
		int intUnit = pblnSi ? 1000 : 1024;
		if (plngBytes < intUnit) {
			return plngBytes + " B";
		}
		int intExponent = (int) (Math.log(plngBytes) / Math.log(intUnit));
		String strPrefix = (pblnSi ? "kMGTPE" : "KMGTPE").charAt(intExponent - 1) + (pblnSi ? "" : "i");
		return String.format(Locale.getDefault(), "%.1f %sB", plngBytes / Math.pow(intUnit, intExponent), strPrefix);
	} // humanReadableByteCount

	// This deletes the contents of the cache directories; true when everything was deleted
	public static boolean clearCache(Context pobjContext) {
		boolean blnInternal = deleteContents(pobjContext.getCacheDir());
		boolean blnExternal = deleteContents(pobjContext.getExternalCacheDir());
		return blnInternal && blnExternal;
	} // clearCache

	// This gets the size of a file or directory tree (0 for none)
	private static long getSize(File pobjFile) {
		if (pobjFile == null) {
			return 0;
		}
		if (!pobjFile.isDirectory()) {
			return pobjFile.length();
		}
		long lngSize = 0;
		File[] objFiles = pobjFile.listFiles();
		if (objFiles != null) {
			for (File objFile : objFiles) {
				lngSize += getSize(objFile);
			}
		}
		return lngSize;
	} // getSize

	// This deletes what a directory holds, keeping the directory
	private static boolean deleteContents(File pobjDirectory) {
		boolean blnSuccess = true;
		File[] objFiles = pobjDirectory == null ? null : pobjDirectory.listFiles();
		if (objFiles != null) {
			for (File objFile : objFiles) {
				if (objFile.isDirectory()) {
					blnSuccess &= deleteContents(objFile);
				}
				blnSuccess &= objFile.delete();
			}
		}
		return blnSuccess;
	} // deleteContents
}
