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
		fun onAsyncTaskFinished(response: JSONArray?, resultKey: String)
	}

	private var listener: AsyncTaskListener? = null

	private var stringCode: String? = null
	private val type: String
	private var cipher: Cipher? = null
	private val ivKey: String
	private val secretKey: String
	private val keyspace: SecretKeySpec
	private val inspect: IvParameterSpec

	constructor(code: String, type: String) {
		this.type = type

		// for decrypt data from online
		ivKey = "0123456789abcdef"
		secretKey = "YOUR_AES_KEY_16B"
		val arrIvforData = ivKey.toByteArray(charset = Charsets.UTF_8)
		inspect = IvParameterSpec(arrIvforData)
		val arrKey = secretKey.toByteArray(charset = Charsets.UTF_8)
		keyspace = SecretKeySpec(arrKey, "AES")

		// encrypted hex data to decrypt
		stringCode = code
		try {
			cipher = Cipher.getInstance("AES/CBC/NoPadding")
		} catch (e: NoSuchAlgorithmException) {
			e.printStackTrace()
		} catch (e: NoSuchPaddingException) {
			e.printStackTrace()
		}

	}

	// interface Listener
	fun setListener(pListener: AsyncTaskListener?) {
		listener = pListener
	}

	override fun doInBackground(vararg params: String?): ByteArray? {
		try {
			cipher!!.init(Cipher.DECRYPT_MODE, keyspace, inspect)
			val newStringCode = stringCode
			val doFinal = cipher!!.doFinal(hexToBytes(newStringCode))

			var rs: ByteArray? = doFinal
			if (doFinal!!.isNotEmpty()) {
				// strip the zero bytes left by NoPadding
				var iCount = 0
				run {
					var i = doFinal!!.size - 1
					while (i >= 0) {
						if (doFinal[i] == 0.toByte())
							iCount++

						i--
					}
				}

				if (iCount > 0) {
					rs = ByteArray(doFinal!!.size - iCount)
					System.arraycopy(doFinal, 0, rs, 0, rs.size)
				}
			}
			return rs
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return null
	}

	override fun onPostExecute(result: ByteArray?) {
		super.onPostExecute(result)
		// A failed decryption (null) or text that is no JSON array reaches the listener as null
		val strJson = String(result ?: ByteArray(0), charset = Charsets.UTF_8)
		try {
			val arrJsonData = JSONArray(strJson)
			listener?.onAsyncTaskFinished(arrJsonData, type)
		} catch (e: JSONException) {
			e.printStackTrace()
			listener?.onAsyncTaskFinished(null, type)
		}
	}

	companion object {
		var HEX_CHARS: CharArray = "0123456789abcdef".toCharArray()

		// For Decrypt
		private fun hexToBytes(pHexString: String?): ByteArray? {
			return pHexString?.takeIf { it.length >= 2 }
				?.let {
					ByteArray(it.length / 2) { iter ->
						it.substring(iter * 2, iter * 2 + 2).toInt(16).toByte()
					}
				}
		}
	}

}
