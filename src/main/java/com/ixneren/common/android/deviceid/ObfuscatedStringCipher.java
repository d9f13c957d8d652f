/*
 * Turns strings into Base64 text and back by XORing their UTF-8 bytes with a key stream derived
 * from one seed. XOR undoes itself, so encrypt and decrypt share the same xor routine and differ
 * only in the Base64 and UTF-8 steps around it.
 */
package com.ixneren.common.android.deviceid;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Reversible obfuscation for stored values: the UTF-8 bytes are XORed with a key stream made from
 * the key, the package name and the device id (which may be null), then Base64 encoded.
 */
public final class ObfuscatedStringCipher implements StringCipher {
  private final byte[] seed;

  public ObfuscatedStringCipher(byte[] key, String packageName, String deviceId) {
    // String concatenation writes a null deviceId as "null", so a null id still gives a fixed
    // salt.
    String salt = packageName + "/" + deviceId;
    byte[] saltBytes = salt.getBytes(StandardCharsets.UTF_8);
    seed = new byte[key.length + saltBytes.length];
    System.arraycopy(key, 0, seed, 0, key.length);
    System.arraycopy(saltBytes, 0, seed, key.length, saltBytes.length);
  }

  private byte[] xor(byte[] data) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      byte[] block = digest.digest(seed);
      byte[] out = new byte[data.length];
      for (int i = 0; i < data.length; i++) {
        // Each 32-byte SHA-256 block covers 32 input bytes, and MessageDigest resets after digest,
        // so it can be reused. A 40-byte value uses block 0 for bytes 0–31, and bytes 32–39 use
        // SHA-256(block 0).
        if (i > 0 && i % block.length == 0) {
          block = digest.digest(block);
        }
        out[i] = (byte) (data[i] ^ block[i % block.length]);
      }
      return out;
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public String encrypt(String string) {
    return Base64.encodeToString(xor(string.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
  }

  @Override
  public String decrypt(String string) throws CipherException {
    try {
      // Malformed Base64 raises IllegalArgumentException, which is rethrown as the checked
      // CipherException.
      return new String(xor(Base64.decode(string, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    } catch (IllegalArgumentException e) {
      throw new CipherException(e.getMessage());
    }
  }
}
