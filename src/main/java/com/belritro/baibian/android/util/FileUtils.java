/*
 * Reads a whole file into memory at once and decodes it as UTF-8; read errors reach the caller as
 * IOException.
 */
package com.belritro.baibian.android.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

public final class FileUtils {

	public static String readText(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), Charset.forName("UTF-8"));
	}
}
