// Encrypts request fields for the app's backend; the key pair was made for the local stand-in backend (stubs/server, which holds the private key).
package com.solritec.baselib.network.encrypt;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of single request values (see EncryConstant and RequestSignInterceptor).
 * The value is encoded as UTF-8, encrypted with "RSA/ECB/PKCS1Padding" under {@link #PUBLIC_KEY}
 * in blocks of at most 245 bytes (2048-bit key), the cipher blocks are concatenated and the result
 * is returned as Base64 without line breaks.
 */
public class RSAUtil {

  private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

  /** X.509 (SubjectPublicKeyInfo) public key, Base64; the matching private key is stubs/server/server_private_key.txt. */
  public static final String PUBLIC_KEY =
      "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxh5j98dB3g3B4ax1ppbIWV4OMM330JAQSb3KmsHO85inUcmw0NzR2xtT2OqXwKndKiEcWgh/SvmSaoHZ3upRBse4jpiEy0lkClNAq3Fd0juzf4ig9fHr5QxI+reGUzIHeKZHarsgVwRAJ5oBoK5it2noTNnrIPbLCvSjzOjm99Z5/c6yG/e6QfFIHWaYLMVHsdbs0Zi+byb/bDWHs/YoZYP6G6mE2ju2jBJPiYRkvsvRonu4hCNbfIiWoQv4wgZF7jN+XwG6P3Sz/RzI/SGqDa3zjS9t8BYISOzOgpBCy6fFHDHd1HwSH4zE+yirr/Zv0r4ACDym2gsbnNhXUfWfewIDAQAB";

  /** Largest plaintext block for a 2048-bit key with PKCS#1 v1.5 padding: 256 - 11. */
  private static final int MAX_BLOCK = 245;

  private static PublicKey publicKey;

  private static synchronized PublicKey publicKey() throws Exception {
    if (publicKey == null) {
      byte[] der = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
      publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }
    return publicKey;
  }

  /**
   * Encrypts {@code data} with the public key and returns Base64 (NO_WRAP). Null gives null.
   *
   * @throws IllegalStateException if the platform cannot encrypt (unchecked, so callers that only
   *     declare IOException compile)
   */
  public static String encryptDataByPublicKey(String data) {
    if (data == null) {
      return null;
    }
    try {
      byte[] plain = data.getBytes(Charset.forName("UTF-8"));
      Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      cipher.init(Cipher.ENCRYPT_MODE, publicKey());
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      int offset = 0;
      do {
        int len = Math.min(MAX_BLOCK, plain.length - offset);
        out.write(cipher.doFinal(plain, offset, len));
        offset += len;
      } while (offset < plain.length);
      return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    } catch (Exception e) {
      throw new IllegalStateException("RSA encryption failed", e);
    }
  }
}
