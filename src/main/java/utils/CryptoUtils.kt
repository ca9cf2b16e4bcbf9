package utils

import android.util.Base64
import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object CryptoUtils {

    /**
     * Decrypts the stored bytes of the file at path with AES, keyed by the Base64 text of a
     * 32-byte digest. Gives null when the bytes are null or don't decrypt with that key.
     */
    @JvmStatic
    fun decrypt(key: String, path: String, bytes: ByteArray?): ByteArray? {
        if (bytes == null) return null
        return try {
            val cipher = Cipher.getInstance("AES")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"))
            cipher.doFinal(bytes)
        } catch (e: GeneralSecurityException) {
            null
        }
    }
}
