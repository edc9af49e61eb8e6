/*
 * Checks that copyLarge copies a stream unchanged and counts its bytes, and that closeQuietly
 * still calls close, swallows its IOException and accepts null.
 */
package org.a.a.a;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;

import org.junit.Test;

public class StreamHelperTest {

	@Test
	public void copiesAStreamInChunksAndCountsItsBytes() throws IOException {
		// 10000 bytes take three reads of the 4096-byte buffer, 4096, 4096 and 1808, so the count
		// must add up across a partial last chunk.
		byte[] data = new byte[10000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertEquals(10000L, IOUtils.copyLarge(new ByteArrayInputStream(data), out));
		assertArrayEquals(data, out.toByteArray());
	}

	@Test
	public void closesQuietlyAndHoldsTheLineSeparator() {
		boolean[] closed = { false };
		IOUtils.closeQuietly((Closeable) () -> {
			closed[0] = true;
			throw new IOException("refused");
		});
		assertTrue(closed[0]);
		IOUtils.closeQuietly((Closeable) null);
		assertEquals(System.lineSeparator(), IOUtils.LINE_SEPARATOR);
	}
}
