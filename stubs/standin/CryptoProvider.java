/*
 * Stand-in for the old Android platform's "Crypto" security provider, which AesCipher relies on
 * and this host lacks: SHA1PRNG is handed on to the JDK's.
 */
package standin;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;
import java.security.Security;

public final class CryptoProvider extends Provider {

    public CryptoProvider() {
        super("Crypto", "1.0", "SHA1PRNG handed on to the JDK's");
        put("SecureRandom.SHA1PRNG", Sha1Prng.class.getName());
    }

    /** Installs the provider once for this JVM. */
    public static synchronized void install() {
        if (Security.getProvider("Crypto") == null) {
            Security.addProvider(new CryptoProvider());
        }
    }

    public static final class Sha1Prng extends SecureRandomSpi {
        private final SecureRandom jdk;

        public Sha1Prng() throws GeneralSecurityException {
            jdk = SecureRandom.getInstance("SHA1PRNG", "SUN");
        }

        @Override
        protected void engineSetSeed(byte[] seed) {
            jdk.setSeed(seed);
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            jdk.nextBytes(bytes);
        }

        @Override
        protected byte[] engineGenerateSeed(int numBytes) {
            return jdk.generateSeed(numBytes);
        }
    }
}
