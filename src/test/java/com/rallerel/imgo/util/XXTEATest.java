package com.rallerel.imgo.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The red-packet signature (paper_sign) is XXTEA with the length word and a 16-byte key, as the
 * server decodes it: the reference vector of that scheme must come out byte for byte.
 */
@RunWith(RobolectricTestRunner.class)
public class XXTEATest {

    @Test
    public void signatureMatchesTheReferenceVector() {
        assertEquals("QncB1C0rHQoZ1eRiPM4dsZtRi9pNrp7sqvX76cFXvrrIHXL6",
                XXTEA.encryptToBase64String("Hello World! 你好，中国！", "1234567890"));
    }
}
