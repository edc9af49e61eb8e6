package org.a.a.a;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.apache.commons.io.output.StringBuilderWriter;

/**
 * Some stream-related utility methods.
 */
public class IOUtils {
	public static final char DIR_SEPARATOR = File.separatorChar;

	public static final String LINE_SEPARATOR;

	static {
		StringBuilderWriter output = new StringBuilderWriter();
		PrintWriter writer = new PrintWriter(output);
		writer.println();
		LINE_SEPARATOR = output.toString();
		writer.close();
	}
	/**
	 * Copies all remaining bytes from 'in' to 'out' and returns their count.
	 */
	public static long copyLarge(InputStream in, OutputStream out) throws IOException {
		long count = 0;
		// Copies in 4096-byte chunks; the count is a long, so totals past Integer.MAX_VALUE still
		// fit.
		byte[] buffer = new byte[4096];
		while (true) {
			int read = in.read(buffer);
			// Only -1 ends the loop; a read of zero bytes just goes round again. Neither stream is
			// closed here.
			if (-1 == read) {
				break;
			}
			out.write(buffer, 0, read);
			count += read;
		}
		return count;
	}

	/**
	 * Closes 'closeable', ignoring any IOException. Does nothing if
	 * 'closeable' is null.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}
}
