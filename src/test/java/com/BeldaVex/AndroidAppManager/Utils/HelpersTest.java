/*
 * Checks DensityUtils.dpToPx on an hdpi configuration and StreamUtils.copyStream on a 2500-byte
 * input.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	@Config(qualifiers = "hdpi")
	public void dpToPxTruncatesAtTheDensity() {
		// hdpi has density 1.5: 10 dp gives 15 px and 1 dp gives 1.5, truncated to 1.
		assertEquals(15, DensityUtils.dpToPx(Resources.getSystem(), 10));
		assertEquals(1, DensityUtils.dpToPx(Resources.getSystem(), 1));
	}

	@Test
	public void copyStreamCopiesPastOneChunk() throws Exception {
		byte[] data = new byte[2500];
		for (int i = 0; i < data.length; i++) {
			// The cast wraps past 127, so the data holds every byte value, not just a repeated
			// one.
			data[i] = (byte) i;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StreamUtils.copyStream(new ByteArrayInputStream(data), out);
		assertArrayEquals(data, out.toByteArray());
	}
}
