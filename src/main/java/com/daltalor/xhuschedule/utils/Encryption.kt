package com.daltalor.xhuschedule.utils

import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyGenerator as CipherKeyGenerator
import javax.crypto.spec.SecretKeySpec

/**
 * Each key is 128 random bits, which Base64 encodes as 24 characters.
 */
object KeyGenerator {
    /** A new AES key, in Base64. */
    fun generate(): String =
        Base64.getEncoder().encodeToString(CipherKeyGenerator.getInstance("AES").apply { init(128) }.generateKey().encoded)
}

/** Encrypts the stored password with the key that [KeyGenerator] made for its account. */
object PasswordCipher {
    /**
     * The key must decode to 16, 24 or 32 bytes, or init throws.
     */
    private fun cipher(mode: Int, key: String) = Cipher.getInstance("AES/ECB/PKCS5Padding").apply {
        init(mode, SecretKeySpec(Base64.getDecoder().decode(key), "AES"))
    }

    /**
     * A null text is encrypted as the empty string.
     */
    fun encrypt(key: String, text: String?): String =
        Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.orEmpty().toByteArray()))

    /**
     * A wrong key or altered text makes doFinal throw, usually with BadPaddingException.
     */
    fun decrypt(key: String, text: String?): String =
        String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(text.orEmpty())))
}

object RsaEncryptor {
    /** Encrypts [text] with the server's RSA [publicKey] (Base64 of its X.509 form). */
    fun encrypt(text: String?, publicKey: String): String {
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, key) }
        // With PKCS#1 padding the text may be at most the key size in bytes minus 11, for example
        // 245 bytes for a 2048-bit key.
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.orEmpty().toByteArray()))
    }
}
