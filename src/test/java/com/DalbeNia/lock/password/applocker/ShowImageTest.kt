/*
 * Tests image decryption and the ShowImage viewer under Robolectric. The test side encrypts a
 * fixed byte string with AES, using a key built as the Base64 text of a SHA-256 digest. stored()
 * writes that ciphertext to a file in the app's private files folder, and CryptoUtils.decrypt must
 * undo it with the same key text. The viewer is started with the image name and the stored path as
 * extras. Because it finishes at once, the button test sets those fields itself before clicking
 * rotate, delete and unhide.
 */
package com.DalbeNia.lock.password.applocker

import android.content.Intent
import android.os.Environment
import android.util.Base64
import android.view.View
import com.DalbeNia.lock.password.applocker.activity.ShowImage
import databinding.ActivityShowImageBinding
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import utils.CryptoUtils
import java.io.File
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class ShowImageTest : AppTest() {

    private val key = Base64.encodeToString(
        MessageDigest.getInstance("SHA-256").digest("YOUR_SECRET_KEY".toByteArray()), Base64.DEFAULT
    )
    private val plain = "image bytes".toByteArray()

    /**
     * Plain "AES" names no mode or padding, leaving both to the provider's default; the first
     * decrypt assertion checks that CryptoUtils reverses exactly that.
     */
    private fun encrypt(bytes: ByteArray): ByteArray = Cipher.getInstance("AES").run {
        init(Cipher.ENCRYPT_MODE, SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"))
        doFinal(bytes)
    }

    /**
     * Rewrites the same file on each call, which lets the unhide step recreate it after the delete
     * removed it.
     */
    private fun stored() = File(RuntimeEnvironment.getApplication().filesDir, "stored").apply { writeBytes(encrypt(plain)) }

    private fun openViewer(stored: File): ShowImage {
        val intent = Intent().putExtra("KEY_IMAGE_NAME", "photo.png").putExtra("KEY_IMAGE_PATH", stored.path)
        return Robolectric.buildActivity(ShowImage::class.java, intent).setup().get()
    }

    @Test
    fun decryptGivesThePlainBytesElseNull() {
        assertArrayEquals(plain, CryptoUtils.decrypt(key, "stored", encrypt(plain)))
        // A null input, and bytes that were never encrypted, must both yield null rather than
        // throw.
        assertNull(CryptoUtils.decrypt(key, "stored", null))
        assertNull(CryptoUtils.decrypt(key, "stored", plain))
    }

    @Test
    fun viewerRefusesUnderThisPackage() {
        val viewer = openViewer(stored())
        assertTrue(viewer.isFinishing)
        // A finishing viewer must leave imagePath unset even though the intent carried one.
        assertNull(viewer.imagePath)
    }

    @Test
    fun buttonsTurnDeleteAndUnhide() {
        val stored = stored()
        val viewer = openViewer(stored)
        // The fields are filled by hand because the viewer finished without keeping the intent's
        // values.
        viewer.imageName = "photo.png"
        viewer.imagePath = stored.path
        val binding = viewer.requireBinding() as ActivityShowImageBinding

        binding.icCircleFill.performClick()
        // One tap on the circle icon turns the image by 90 degrees from zero.
        assertEquals(90f, binding.image.rotation)

        binding.icDelete.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Delete only asks at first; the file goes once the dialog's yes button is tapped.
        assertTrue(stored.exists())
        dialog.findViewById<View>(R.id.btn_yes).performClick()
        assertFalse(stored.exists())

        // The delete removed the file, so it is written again before unhide is tested.
        stored()
        binding.icLock.performClick()
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // Unhide writes the decrypted bytes as photo.png into the public Pictures folder and
        // removes the encrypted copy.
        assertArrayEquals(plain, File(pictures, "photo.png").readBytes())
        assertFalse(stored.exists())
    }
}
