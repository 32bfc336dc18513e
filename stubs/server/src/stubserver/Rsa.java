// Local stand-in for the app's backend (com.ralvaro.http.AppService): RSA decryption of the fields the app's RSAUtil encrypts.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Holds the server's private key (PKCS#8, Base64; lines starting with # are comments): the file
 * named by system property stub.privateKey, else the classpath resource /server_private_key.txt,
 * else the file stubs/server/server_private_key.txt. The app's RSAUtil encrypts with the matching
 * public key, "RSA/ECB/PKCS1Padding", in 245-byte blocks, Base64 of the concatenated cipher blocks.
 */
final class Rsa {

  private final PrivateKey key;
  private final int blockSize;

  private Rsa(PrivateKey key, int blockSize) {
    this.key = key;
    this.blockSize = blockSize;
  }

  static Rsa load() throws IOException {
    String b64 = State.readResource("stub.privateKey", "/server_private_key.txt",
        "stubs/server/server_private_key.txt");
    b64 = b64.replaceAll("(?m)^#.*$", "").replaceAll("-----[A-Z ]+-----", "")
        .replaceAll("\\s", "");
    try {
      PrivateKey k = KeyFactory.getInstance("RSA")
          .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b64)));
      int bits = ((RSAPrivateCrtKey) k).getModulus().bitLength();
      return new Rsa(k, (bits + 7) / 8);
    } catch (Exception e) {
      throw new IOException("bad private key", e);
    }
  }

  /** Decrypts what RSAUtil.encryptDataByPublicKey produced; throws on anything else. */
  String decrypt(String base64) throws Exception {
    byte[] data = Base64.getMimeDecoder().decode(base64);
    if (data.length == 0 || data.length % blockSize != 0) {
      throw new IllegalArgumentException("not an RSA cipher text");
    }
    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    cipher.init(Cipher.DECRYPT_MODE, key);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (int off = 0; off < data.length; off += blockSize) {
      out.write(cipher.doFinal(data, off, blockSize));
    }
    return new String(out.toByteArray(), StandardCharsets.UTF_8);
  }
}
