/*
 * Builds files of random bytes in app internal storage, inside UploadDir or in filesDir if that
 * folder cannot be created, and reuses any file that already has content.
 */
package melnenix.Utils

import android.content.Context

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.SecureRandom

object FilesUtil {

    fun generateBinaryFile(fileName: String, fileSizeInBytes: Int, context: Context): File {
        val file = generateTestFile(context, fileName)
        // A non-empty file is returned as is, even if its length differs from fileSizeInBytes.
        if (file.length() > 0) return file

        try {
            val random = SecureRandom()
            // With a one-byte buffer, bytesToWrite is at most 1, so each pass writes one new
            // random byte: size 3 gives a 3-byte file, size 0 an empty one.
            val buffer = ByteArray(1)

            FileOutputStream(file).use { out ->
                for (i in 0 until fileSizeInBytes) {
                    random.nextBytes(buffer)
                    val bytesToWrite = minOf(fileSizeInBytes, buffer.size)
                    out.write(buffer, 0, bytesToWrite)
                }

                println("Created $fileName with a size of $fileSizeInBytes bytes.")
            }

        } catch (e: IOException) {
            e.printStackTrace()
            // The partial file is removed, yet its File is still returned.
            file.delete()
        }

        return file
    }



    private fun getRootTestFile(context: Context): File {
        var dir = context.filesDir

        if (!dir.exists()) {
            val created = dir.mkdirs()
            if (!created) {
                return context.filesDir
            }
        }

        dir = File(dir, "UploadDir")

        if (!dir.exists()) {
            val created = dir.mkdirs()
            if (!created) return context.filesDir
        }

        return dir
    }

    internal fun generateTestFile(context: Context, fileName: String, rootFile: File? = null): File {
        val parent = rootFile ?: getRootTestFile(context)
        return File(parent, fileName)
    }
}
