/*
 * Checks that a Base64 signature over a string was made with the private half of a Base64,
 * X.509-encoded RSA public key. verify rejects empty input, builds the key with parsePublicKey,
 * then hands off to verifySignature, which decodes the signature and runs SHA1withRSA over the
 * string's bytes. A key the factory rejects becomes an IOException, bad signature text or an
 * unusable key gives false, and a missing algorithm becomes a RuntimeException.
 */
package com.app.sxx.videoplayer;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class SignatureVerifier {

    public static PublicKey parsePublicKey(String publicKeyString) throws IOException {

        try {
            // Android's Base64.decode throws IllegalArgumentException on malformed input; that is
            // not caught here and reaches the caller.
            final byte[] decoded = Base64.decode(publicKeyString, Base64.DEFAULT);
            final KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            return keyFactory.generatePublic(new X509EncodedKeySpec(decoded));

        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);

        } catch (InvalidKeySpecException e) {

            // Bytes that decode but are not a valid X.509 key structure become a checked
            // IOException, which verify passes on to its caller.
            throw new IOException("Invalid key specification: " + e);
        }
    }

    public static boolean verify(String base64PublicKey, String signedData, String base64Signature) throws IOException {

        // TextUtils.isEmpty is true for null and for "", so any missing argument yields false
        // before a key is parsed.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(base64Signature)) {
            return false;
        }

        final PublicKey publicKey = parsePublicKey(base64PublicKey);
        return verifySignature(publicKey, signedData, base64Signature);
    }

    public static boolean verifySignature(PublicKey publicKey, String signedData, String base64Signature) {

        // decode from base64
        byte[] signature;

        try {
            signature = Base64.decode(base64Signature, Base64.DEFAULT);

        } catch (IllegalArgumentException e) {
            // Base64 decoding failed
            return false;
        }

        // check signature
        try {
            final Signature signatureAlgorithm = Signature.getInstance("SHA1withRSA");
            signatureAlgorithm.initVerify(publicKey);

            // getBytes() uses the default charset, UTF-8 on Android, so the signer must have
            // signed the same byte encoding.
            signatureAlgorithm.update(signedData.getBytes());
            if (!signatureAlgorithm.verify(signature)) return false;

            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);

        } catch (InvalidKeyException e) {
            return false;
        } catch (SignatureException e) {
            return false;
        }
    }
}
