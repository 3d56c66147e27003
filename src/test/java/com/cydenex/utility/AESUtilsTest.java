package com.cydenex.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The stored accounts and passwords, encrypted and read back as the app does it. */
@RunWith(RobolectricTestRunner.class)
public class AESUtilsTest {

    @Test
    public void startConversionOfStoredFieldsRoundTrips() {
        // MyApplication converts each stored field with the same call, through getBytes(), once
        // to encrypt and once to decrypt.
        for (String plain : new String[]{"admin", "pässwörd €", "x", ""}) {
            String stored = AESUtils.encryptDecryptStringForStart(plain.getBytes());
            if (!plain.isEmpty()) assertNotEquals(plain, stored);
            assertEquals(plain, AESUtils.encryptDecryptStringForStart(stored.getBytes()));
        }
    }

    @Test
    public void typedPasswordIsStoredEncryptedAndReadBack() {
        // A screen stores what was typed (getText().getBytes()); the tasks read it as a String.
        String stored = AESUtils.encryptDecryptString("secret12".getBytes());
        assertNotEquals("secret12", stored);
        assertNotEquals(stored, AESUtils.encryptDecryptStringForStart("secret12".getBytes()));
        assertEquals("secret12", AESUtils.encryptDecryptString(stored));

        // Stored accounts travel in 0-terminated frame fields: printable text stays printable.
        String longName = new String(new char[200]).replace('\0', 'a');
        for (char c : AESUtils.encryptDecryptString(longName).toCharArray()) {
            assertTrue(c >= 0x20 && c < 0x7f);
        }
    }

    @Test
    public void packageNameFileRoundTripsAndForeignDataGivesNothing() {
        // GSScNativeManager writes its package name this way and the sister app reads it back.
        byte[] file = AESUtils.encryptAndBase64Encode("com.example.app".getBytes());
        assertEquals("com.example.app", new String(AESUtils.decryptBase64EncodeData(file), StandardCharsets.UTF_8));
        assertArrayEquals(new byte[0], AESUtils.decryptBase64EncodeData("not ours".getBytes()));
    }
}
