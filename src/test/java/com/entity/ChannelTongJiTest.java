/*
 * Round-trips a ChannelTongJi through Java serialization. It checks that the private channelnum
 * field comes back as "official" and that the one-element data list survives.
 */
package com.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ChannelTongJiTest {

	@Test
	public void carriesManifestChannelThroughSerialization() throws Exception {
		ChannelTongJi tongJi = new ChannelTongJi();
		tongJi.setData(Collections.singletonList(new DataBeanBig()));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(tongJi);
		ChannelTongJi copy = (ChannelTongJi) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// Reflection reads the private field straight off the deserialized copy.
		Field channel = ChannelTongJi.class.getDeclaredField("channelnum");
		channel.setAccessible(true);
		assertEquals("official", channel.get(copy));
		assertEquals(1, copy.getData().size());
	}
}
