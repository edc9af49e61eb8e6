package org.a.a.a;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.a.a.a.a.a;

/**
 * Some stream-related utility methods.
 */
public class a_2 {
	public static final char a = File.separatorChar;

	public static final String b;

	static {
		a output = new a((byte) 0);
		PrintWriter writer = new PrintWriter(output);
		writer.println();
		b = output.toString();
		writer.close();
	}
	/**
	 * Copies all remaining bytes from 'in' to 'out' and returns their count.
	 */
	public static long a(InputStream in, OutputStream out) throws IOException {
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
	public static void a(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}
}
