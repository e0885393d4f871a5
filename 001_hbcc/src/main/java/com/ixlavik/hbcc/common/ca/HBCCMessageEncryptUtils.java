/*
 * Protects message bodies with AES and the AES key with RSA, carried in MessageEntity's message,
 * secretKey, privateKey and publicKey fields. Sender: hbccMessageEncrypt replaces message with
 * ciphertext text and puts the raw AES key in Base64 in secretKey, then getEncryptKey wraps that
 * key with the recipient's public key. Receiver: hbccMessageDecrypt unwraps secretKey with
 * privateKey and decrypts. Errors are logged and caught; all methods but decrypt then return null.
 */
package com.ixlavik.hbcc.common.ca;

import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * hbcc 消息体加解密工具类
 *
 */
public class HBCCMessageEncryptUtils {

    private static final Logger log = LoggerFactory.getLogger(HBCCMessageEncryptUtils.class);

    /**
     * 消息加密
     * @param msg 对msg中的消息内容进行加密
     * @return 返回加密后的入参对象msg，失败时返回null
     */
    public static MessageEntity hbccMessageEncrypt(MessageEntity msg) {
        // A fresh AES key is made on every call, so each message carries its own key.
        try {
            // SecretKey创建密钥，且获取密钥信息
            SecretKey secretKey = AESUtils.createASEKeys().getDesKey();
            KeyEntity keys = new KeyEntity();
            keys.setDesKey(secretKey);
            //对message内容进行加密
            byte[] encryptMsg = AESUtils.encryptionByAES(keys, msg.getMessage());
            //加密后的msg结果转换成16进制的字符串
            msg.setMessage(AESUtils.parseByte2To16(encryptMsg));
            // 将密钥信息设置密钥
            msg.setSecretKey(Base64.encodeBase64String(secretKey.getEncoded()));
            // msg is changed in place; secretKey now holds the unwrapped AES key, which
            // getEncryptKey must wrap before the receiver can use hbccMessageDecrypt.
            return msg;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Unwraps the AES key from secretKey with privateKey and encrypts message with it again,
     * returning the same text form as hbccMessageEncrypt without changing msg.
     */
    public static String hbccMessageReEncrypt(MessageEntity msg) {
        try {
            byte[] encryptKey = IxlavikRSADecoder.RSADecodefWithPrivateKey(RSAUtils.priFromPKCS8End(msg.getPrivateKey()),
                new Base64(0).decode(msg.getSecretKey()));
            KeyEntity keys = new KeyEntity();
            keys.setDesKey(new SecretKeySpec(encryptKey, "AES"));
            byte[] encryptMsg = AESUtils.encryptionByAES(keys, msg.getMessage());
            return AESUtils.parseByte2To16(encryptMsg);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Returns the RSA-wrapped key in Base64, the form hbccMessageDecrypt expects to find in
     * secretKey.
     */
    public static String getEncryptKey(MessageEntity msg){
        try {
            byte[] encryptKey = IxlavikRASEncoder.RSAEncodeWithPublicKey(
                RSAUtils.pubFromPKCS8End(msg.getPublicKey()), (new Base64(0)).decode(msg.getSecretKey()));
            return Base64.encodeBase64String(encryptKey);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }
    /**
     * 消息解密
     * @param msg 对msg中的消息内容进行解密
     * @return 返回解密后的消息，失败时返回原消息
     */
    public static String hbccMessageDecrypt(MessageEntity msg){
        // secretKey must hold the wrapped key from getEncryptKey and message the text from
        // hbccMessageEncrypt; otherwise an exception reaches the catch.
        try {
            log.debug("get the encrypt secretKey:{}",msg.getSecretKey());
            KeyEntity keys=new KeyEntity();
            //用私钥解密出AES密钥
            byte[] encryptKey = IxlavikRSADecoder.RSADecodefWithPrivateKey(RSAUtils.priFromPKCS8End(msg.getPrivateKey()),
                (new Base64(0)).decode(msg.getSecretKey()));
            log.debug("get the real secretKey");
            keys.setDesKey(new SecretKeySpec(encryptKey, "AES"));
            //转换消息字符串
            byte[] encryptMsg = AESUtils.decryptionByAES(keys, AESUtils.parseByte16To2(msg.getMessage()));
            String result = new String(encryptMsg,"UTF-8");
            log.debug("get the real message:{}",result);
            return result;
        } catch (Exception e) {
            log.error(e.getMessage(),e);
        }
        // On failure the caller gets back the still-encrypted text instead of null.
        return msg.getMessage();
    }

    /**
     * msg is Base64; its decoded bytes are RSA-decrypted and the plaintext returned Base64-encoded
     * again.
     */
    public static String hbccMessageDecryptPriRSA(String priKey,String msg){
        try {
            byte[] encryptKey = IxlavikRSADecoder.RSADecodefWithPrivateKey(RSAUtils.priFromPKCS8End(priKey),(new Base64(0)).decode(msg));
            return Base64.encodeBase64String(encryptKey);
        }catch(Exception e){
            log.error(e.getMessage(),e);
        }
            return null;
    }

    /**
     * Counterpart of hbccMessageDecryptPriRSA: msg must itself be Base64, and the RSA ciphertext
     * is returned in Base64.
     */
    public static String hbccMessageEncryptPubRSA(String pubKey,String msg){
        try {
            byte[] encryptKey = IxlavikRASEncoder.RSAEncodeWithPublicKey(RSAUtils.pubFromPKCS8End(pubKey),(new Base64(0)).decode(msg));
            return Base64.encodeBase64String(encryptKey);
        }catch(Exception e){
            log.error(e.getMessage(),e);
        }
        return null;
    }
    /**
     * A key that is not RSA fails the cast and, like other errors, yields null.
     */
    public static String hbccMessageEncryptPubRSA(PublicKey pubKey,String msg){
        try {
            byte[] encryptKey = IxlavikRASEncoder.RSAEncodeWithPublicKey((RSAPublicKey)pubKey,(new Base64(0)).decode(msg));
            return Base64.encodeBase64String(encryptKey);
        }catch(Exception e){
            log.error(e.getMessage(),e);
        }
        return null;
    }

    /**
     * 获取密钥
     * @return
     */
    public static MessageEntity getHBCCMessageKeys(){
        // Makes a new RSA pair per call and stores both encodings as Base64 in the fields the
        // methods above read.
        KeyEntity keys = RSAUtils.createRSAKeys();
        MessageEntity msg = new MessageEntity();
        msg.setPrivateKey(Base64.encodeBase64String(keys.getPrivateKey().getEncoded()));
        msg.setPublicKey(Base64.encodeBase64String(keys.getPublicKey().getEncoded()));
        return msg;
    }

    public static MessageEntity getHBCCMessageKeys(KeyEntity keys){ 
        MessageEntity msg = new MessageEntity();
        msg.setPrivateKey(Base64.encodeBase64String(keys.getPrivateKey().getEncoded()));
        msg.setPublicKey(Base64.encodeBase64String(keys.getPublicKey().getEncoded()));
        return msg;
    }
}
