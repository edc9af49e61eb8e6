package org.a.a.a.a;

import org.apache.commons.io.output.StringBuilderWriter;

/**
 * The Writer that a_2 prints its line separator into; toString returns what was written.
 */
public class a extends StringBuilderWriter {

	public a(byte unused) {
		super();
	}
}
