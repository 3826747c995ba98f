package com.belsario.yax.driver.wallet.sm2.util;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.encoders.Hex;

import java.security.SecureRandom;

/**
 * SM2 public-key encryption (curve sm2p256v1) on BouncyCastle.
 */
public class SM2EnDecryption {

    /**
     * Encrypts data with the public key given as the uncompressed point 04|X|Y and returns the cipher text
     * C1|C2|C3 as upper-case hex; null when the encryption fails.
     */
    public static String encrypt(byte[] publicKey, byte[] data) {
        X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
        ECDomainParameters domain = new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN(), x9.getH());
        ECPublicKeyParameters key = new ECPublicKeyParameters(x9.getCurve().decodePoint(publicKey), domain);
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C2C3);
        engine.init(true, new ParametersWithRandom(key, new SecureRandom()));
        try {
            return Hex.toHexString(engine.processBlock(data, 0, data.length)).toUpperCase();
        } catch (InvalidCipherTextException e) {
            return null;
        }
    }
}
