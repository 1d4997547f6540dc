package com.talbetix.jizhilequ.data.util;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The md5 sent with an uploaded picture is the MD5 of its bytes, as 32 lower-case hex digits. */
public class BitmapUtilTest {

    @Test
    public void md5OfBytes() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", BitmapUtil.md5("abc".getBytes(StandardCharsets.UTF_8)));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", BitmapUtil.md5(new byte[0]));
    }
}
