/*
 * Decrypts a hex string with AES in CBC mode in the background and hands the plaintext, parsed as
 * a JSON array, to a listener together with the caller's type tag. The constructor fixes the key,
 * the IV and the cipher. doInBackground turns the hex into bytes, decrypts them and trims zero
 * bytes, and onPostExecute decodes the bytes as UTF-8 and calls the listener with the array or
 * with null. The result is delivered only if setListener was called before the task finishes.
 */
package com.jalnorex.khmerplaymusic.util

import android.os.AsyncTask

import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import org.json.JSONArray
import org.json.JSONException

open class SecretKeyAsyncData : AsyncTask<String, Int, ByteArray?> {

	// get interface from Activity
	interface AsyncTaskListener {
		fun onAsyncTaskFinished(response: JSONArray?, type: String)
	}

	private var listener: AsyncTaskListener? = null

	private var stringCode: String? = null
	private val type: String
	private var cipher: Cipher? = null
	private val ivKey: String
	private val secretKey: String
	private val keySpec: SecretKeySpec
	private val ivSpec: IvParameterSpec

	constructor(code: String, type: String) {
		this.type = type

		// for decrypt data from online
		ivKey = "0123456789abcdef"
		secretKey = "YOUR_AES_KEY_16B"
		// AES takes 16-, 24- or 32-byte keys and CBC needs a 16-byte IV, so both strings must
		// encode to those lengths in UTF-8.
		val ivBytes = ivKey.toByteArray(charset = Charsets.UTF_8)
		ivSpec = IvParameterSpec(ivBytes)
		val keyBytes = secretKey.toByteArray(charset = Charsets.UTF_8)
		keySpec = SecretKeySpec(keyBytes, "AES")

		// encrypted hex data to decrypt
		stringCode = code
		try {
			// With NoPadding the input length must be a multiple of 16 bytes; otherwise doFinal
			// throws and the task yields null.
			cipher = Cipher.getInstance("AES/CBC/NoPadding")
		} catch (e: NoSuchAlgorithmException) {
			e.printStackTrace()
		} catch (e: NoSuchPaddingException) {
			e.printStackTrace()
		}

	}

	// interface Listener
	fun setListener(listener: AsyncTaskListener?) {
		this.listener = listener
	}

	override fun doInBackground(vararg params: String?): ByteArray? {
		try {
			cipher!!.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
			val decrypted = cipher!!.doFinal(hexToBytes(stringCode))

			var result: ByteArray? = decrypted
			if (decrypted!!.isNotEmpty()) {
				// strip the zero bytes left by NoPadding
				var zeroCount = 0
				run {
					var i = decrypted!!.size - 1
					while (i >= 0) {
						if (decrypted[i] == 0.toByte())
							zeroCount++

						i--
					}
				}

				if (zeroCount > 0) {
					result = ByteArray(decrypted!!.size - zeroCount)
					System.arraycopy(decrypted, 0, result, 0, result.size)
				}
			}
			return result
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return null
	}

	override fun onPostExecute(result: ByteArray?) {
		super.onPostExecute(result)
		// A failed decryption (null) or text that is no JSON array reaches the listener as null
		val json = String(result ?: ByteArray(0), charset = Charsets.UTF_8)
		try {
			val jsonArray = JSONArray(json)
			listener?.onAsyncTaskFinished(jsonArray, type)
		} catch (e: JSONException) {
			e.printStackTrace()
			listener?.onAsyncTaskFinished(null, type)
		}
	}

	companion object {
		var HEX_CHARS: CharArray = "0123456789abcdef".toCharArray()

		// For Decrypt
		private fun hexToBytes(hexString: String?): ByteArray? {
			// Each pair of hex digits becomes one byte, e.g. "0aff" gives 10 and -1, and an odd
			// last digit is dropped; null or fewer than two characters gives null, which doFinal
			// rejects.
			return hexString?.takeIf { it.length >= 2 }
				?.let {
					ByteArray(it.length / 2) { index ->
						it.substring(index * 2, index * 2 + 2).toInt(16).toByte()
					}
				}
		}
	}

}
