/*
 * Turns a parsed key message into a working cryptographic primitive, with the construction chosen
 * by the variant fixed in the constructor. Variant 0 builds an encrypt-then-MAC AEAD from an AES
 * part and an HMAC part. Variant 1 builds an AES-GCM cipher, 2 fetches an AEAD from a KMS client
 * by key URI, and 3 builds an ECIES hybrid decrypter. Variant 4 builds a PRF MAC from an
 * AesCmacKey, and any other value builds an HMAC PRF MAC. Each branch casts keyFormat to the type
 * it expects, so a message of the wrong type fails with ClassCastException.
 */
package auth.rpc;

import java.security.GeneralSecurityException;

import keys.KeyConverter;
import packs.CurveSpecs;

public final class KeyFactory extends PrimitiveFactoryBase {
    // Selects which kind of key this factory builds.
    public final int variant;

    public KeyFactory(Class clazz, int i) {
        super(clazz);
        variant = i;
    }

    @Override
    public final Object createKey(Object keyFormat) throws GeneralSecurityException {
        switch (variant) {
            case 0:
                AesHmacAeadKey gcmKeyFormat = (AesHmacAeadKey) keyFormat;
                AesKeyManager aesFactory = new AesKeyManager(0);
                // The AES part of the combined key is turned into its own AesCipher primitive
                // before it is paired with the MAC.
                AesCipher aesKey = aesFactory.getPrimitive(gcmKeyFormat.getAesKey(), AesCipher.class);
                MacKeyManager hmacFactory = new MacKeyManager(3);
                MacPrimitive hmacKey = hmacFactory.getPrimitive(gcmKeyFormat.getHmacKey(), MacPrimitive.class);
                // The tag size passed to the AEAD is taken from the HMAC key's parameters, not
                // from the AES part.
                return new EncryptThenMacAead(aesKey, hmacKey, gcmKeyFormat.getHmacKey().getParams().getTagSize());
            case 1:
                AesGcmKey gcmParams = (AesGcmKey) keyFormat;
                return new AesGcmCipher(gcmParams.getKeyValue().toByteArray());
            case 2:
                String typeUrl = ((KmsAeadKey) keyFormat).getParams().getKeyUri();
                // The same key URI both selects the registered KMS client and names the key that
                // client returns an AEAD for.
                return KmsClients.get(typeUrl).getAead(typeUrl);
            case 3:
                EciesPrivateKey ecdsaKeyFormat = (EciesPrivateKey) keyFormat;
                EciesParams ecdsaParams = ecdsaKeyFormat.getPublicKey().getParams();
                KemParams selectedCurve = ecdsaParams.getKemParams();
                // The curve type in the key is mapped to an id, and CurveSpecs turns that id into
                // the ECParameterSpec used for the private key.
                int curveId = KeyConverter.toCurveId(selectedCurve.getCurveType());
                byte[] keyValue = ecdsaKeyFormat.getKeyValue().toByteArray();
                java.security.spec.ECParameterSpec spec = CurveSpecs.getCurveSpec(curveId);
                // Signum 1 reads the stored bytes as an unsigned big-endian scalar, so a leading
                // byte of 0x80 or above still gives a positive value; for example, bytes {0xFF}
                // become 255 rather than -1.
                java.math.BigInteger keyInt = new java.math.BigInteger(1, keyValue);
                java.security.spec.ECPrivateKeySpec privateKeySpec = new java.security.spec.ECPrivateKeySpec(keyInt, spec);
                java.security.KeyFactory keyFactory = EngineFactory.KEY_FACTORY.getInstance("");
                java.security.PrivateKey priv = keyFactory.generatePrivate(privateKeySpec);
                // The cast expects the factory to produce an EC key; any other key type fails here
                // with ClassCastException.
                java.security.interfaces.ECPrivateKey ecPriv = (java.security.interfaces.ECPrivateKey) priv;
                DemHelper hashInstance = new DemHelper(ecdsaParams.getDemParams().getAeadDem());
                // The HKDF salt and hash come from the key's KEM parameters, the point format
                // comes from its ECIES parameters, and the DEM helper wraps the key's AEAD DEM
                // template.
                return new EciesHybridDecrypt(ecPriv, selectedCurve.getHkdfSalt().toByteArray(), KeyConverter.toHmacAlgorithm(selectedCurve.getHkdfHashType()), KeyConverter.toPointFormat(ecdsaParams.getPointFormat()), hashInstance);
            case 4:
                AesCmacKey aesParams = (AesCmacKey) keyFormat;
                androidx.fragment.app.l0_2 publicAes = new androidx.fragment.app.l0_2(aesParams.getKeyValue().toByteArray());
                return new PrfMac(publicAes, aesParams.getParams().getTagSize());
            default:
                HmacKey hmacKeyFormat = (HmacKey) keyFormat;
                com.google.android.gms.internal.firebase_auth_api.q_2 hashTypeId = hmacKeyFormat.getParams().getHash();
                byte[] keyBytes2 = hmacKeyFormat.getKeyValue().toByteArray();
                // The key bytes are labelled with a generic "HMAC" algorithm here; the concrete
                // HMAC algorithm is chosen separately when the MacSpec is built below.
                javax.crypto.spec.SecretKeySpec signedKey = new javax.crypto.spec.SecretKeySpec(keyBytes2, "HMAC");
                int tagSize = hmacKeyFormat.getParams().getTagSize();

                MacSpec innerSpec;
                // The hash enum's ordinal selects the HMAC algorithm: 1 gives SHA-1, 2 SHA-384, 3
                // SHA-256, 4 SHA-512 and 5 SHA-224, so ordinal 3 yields "HMACSHA256". The branches
                // depend on ordinal positions, so reordering that enum would change which
                // algorithm each key gets.
                switch (hashTypeId.ordinal()) {
                    case 1:
                        innerSpec = new MacSpec("HMACSHA1", signedKey);
                        return new PrfMac(innerSpec, tagSize);
                    case 2:
                        innerSpec = new MacSpec("HMACSHA384", signedKey);
                        return new PrfMac(innerSpec, tagSize);
                    case 3:
                        innerSpec = new MacSpec("HMACSHA256", signedKey);
                        return new PrfMac(innerSpec, tagSize);
                    case 4:
                        innerSpec = new MacSpec("HMACSHA512", signedKey);
                        return new PrfMac(innerSpec, tagSize);
                    case 5:
                        innerSpec = new MacSpec("HMACSHA224", signedKey);
                        return new PrfMac(innerSpec, tagSize);
                    default:
                        // Ordinal 0 and any ordinal above 5 are rejected, so an unset or
                        // unrecognised hash never produces a MAC.
                        throw new GeneralSecurityException("unknown hash");
                }
        }
    }
}
