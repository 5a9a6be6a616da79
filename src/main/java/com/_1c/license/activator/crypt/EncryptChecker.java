package com._1c.license.activator.crypt;

/**
 * Проверка среды шифрования.
 */
public class EncryptChecker {

    /**
     * @throws CryptException если JVM не предоставляет SHA-256.
     */
    public void checkEncryption() {
        Converter.newDigest();
    }
}
