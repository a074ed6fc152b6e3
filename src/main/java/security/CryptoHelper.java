package security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Builds the client's HTTP Basic credentials (RFC 7617) for the token endpoint's Authorization
 * header.
 */
public final class CryptoHelper {

    private CryptoHelper() {
    }

    public static String encodeCredentials(String user, String password) {
        byte[] pair = (user + ":" + password).getBytes(StandardCharsets.UTF_8);
        return "Basic " + Base64.encodeToString(pair, Base64.NO_WRAP);
    }
}
