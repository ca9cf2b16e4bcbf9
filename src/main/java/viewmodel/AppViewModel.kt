package viewmodel

import android.os.Environment
import android.util.Base64
import utils.CryptoUtils
import java.io.File
import java.security.MessageDigest

/** The file work behind ShowImage's buttons. */
class AppViewModel {

    fun deleteFile(path: String): Boolean = File(path).delete()

    /**
     * Writes the decrypted image under its name into the public Pictures folder and removes the
     * stored file. Gives the written file, or null when the stored one doesn't decrypt.
     */
    fun unhideImage(name: String, path: String): File? {
        val digest = MessageDigest.getInstance("SHA-256").digest("YOUR_SECRET_KEY".toByteArray())
        val key = Base64.encodeToString(digest, Base64.DEFAULT)
        val bytes = CryptoUtils.decrypt(key, path, File(path).readBytes()) ?: return null
        val target = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name)
        target.parentFile?.mkdirs()
        target.writeBytes(bytes)
        File(path).delete()
        return target
    }
}
