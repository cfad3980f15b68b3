/*
 * Checks the contract of SignatureVerifier.verify using a freshly generated RSA key pair. The
 * public key and a SHA1withRSA signature over "order 42" are passed Base64-encoded. The tests pin
 * four outcomes. Matching data is accepted. Different or empty data is rejected. A signature
 * string that isn't valid Base64 is rejected without an exception. A key string that doesn't
 * decode to an RSA public key is reported as an IOException.
 */
package com.app.sxx.videoplayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {

    @Test
    public void acceptsOnlyASignatureOfTheSameData() throws Exception {
        final KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        final Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update("order 42".getBytes());
        final String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.DEFAULT);
        final String signature = Base64.encodeToString(signer.sign(), Base64.DEFAULT);

        assertTrue(SignatureVerifier.verify(key, "order 42", signature));
        assertFalse(SignatureVerifier.verify(key, "order 43", signature));
        assertFalse(SignatureVerifier.verify(key, "", signature));
        // "%%" can't be Base64-decoded, yet verify must return false rather than throw.
        assertFalse(SignatureVerifier.verify(key, "order 42", "%%"));
    }

    @Test(expected = IOException.class)
    public void aKeyThatIsNoRsaKeyIsAnIOException() throws Exception {
        // "AAAA" is valid Base64 but not an encoded RSA key, so the call must fail with
        // IOException.
        SignatureVerifier.verify("AAAA", "order 42", "AAAA");
    }
}
