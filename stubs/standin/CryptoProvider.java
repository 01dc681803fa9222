/*
 * Stand-in for the old Android platform's "Crypto" security provider and its provider order,
 * which AesCipher relies on and this host lacks: SHA1PRNG is handed on to the JDK's, and BC is
 * moved ahead of SunJCE so that "AES" accepts AesCipher's IvParameterSpec.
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

    /**
     * Installs the provider, and puts BC ahead of SunJCE, for this JVM; the host may add BC late,
     * so each call checks the order again.
     */
    public static synchronized void install() {
        if (Security.getProvider("Crypto") == null) {
            Security.addProvider(new CryptoProvider());
        }
        Provider bc = Security.getProvider("BC");
        Provider[] providers = Security.getProviders();
        for (int i = 0; i < providers.length && bc != null; i++) {
            if (providers[i] == bc) {
                return;
            }
            if (providers[i].getName().equals("SunJCE")) {
                Security.removeProvider("BC");
                Security.insertProviderAt(bc, i + 1);
                return;
            }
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
