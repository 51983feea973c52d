/*
 * Builds the authentication headers for backend calls: the public key, a signature, and the stored
 * access token when AccessToken holds one. The signature is the lowercase hex SHA-1 of the URL
 * text followed by the secret. The URL and String overloads give the same headers for the same URL
 * text. getHashedValue hashes the input, and convertToHex turns the 20-byte digest into 40 hex
 * characters.
 */
package melnenix.Webservices;

import android.content.Context;

import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;

public class QSBackendAPIAuth implements IQSBackendApiAuth {

    public static final String apiKey = "QOSI-Auth-PublicKey";
    public static final String signature = "QOSI-Auth-Signature";
    public static final String token = "QOSI-Auth-Token";

    private String _key;
    private String _secret;
    private Context _context;
    private String _packageId;
    private String _token;

    public QSBackendAPIAuth (String _key, String _secret,Context _c){
        this._key = _key;
        this._secret = _secret;
        this._context = _c;
    }

    @Override
    public HashMap<String, String> buildAuthenticationHeaders(URL _url){
        String urlToSign;
        urlToSign = _url.toString();
        HashMap<String, String> headers = new HashMap<String, String>(3);
        headers.put(apiKey, _key);
        headers.put(signature, getHashedValue(urlToSign+_secret));
        // The token header is added only when a token is stored; the preferences are read once to
        // test for it and again to fetch the value.
        if(AccessToken.getAccessToken(_context) != null) {
            headers.put(token, AccessToken.getAccessToken(_context));
        }
        return headers;
    }

    public HashMap<String, String> buildAuthenticationHeaders(String _urlString){
        HashMap<String, String> headers = new HashMap<String, String>(4);
        headers.put(apiKey, _key);
        headers.put(signature, getHashedValue(_urlString+_secret));
        if(AccessToken.getAccessToken(_context) != null) {
            headers.put(token, AccessToken.getAccessToken(_context));
        }
        return headers;
    }

    /**
     * Returns null if hashing fails, after printing the error message to standard error.
     */
    public String getHashedValue(String inputData){
        String ret = null;
        MessageDigest sha1 = null;
        try {
            sha1 = MessageDigest.getInstance("SHA-1");
            // The input is encoded as UTF-8 before hashing, so the signature depends on the exact
            // characters of both the URL and the secret.
            sha1.update(inputData.getBytes("utf-8"));
            byte [] byteHash = sha1.digest();
            sha1.reset();
            ret = convertToHex(byteHash);
        } catch (Exception e) {
            System.err.println("getHashedValue failed: "+e.getMessage());
        }
        return  ret;
    }

    private static String convertToHex(byte[] data) {

        StringBuffer buf = new StringBuffer();
        for(int i=0;i<data.length;i++){
            // Masking after the unsigned shift keeps the high nibble in 0..15 even for negative
            // bytes. For example, byte 0xA3 (-93) gives 0xA, then the low nibble 0x3, producing
            // "a3".
            int halfbyte = (data[i] >>> 4) & 0x0F;
            int two_halfs = 0;
            // The loop body runs twice per byte, first for the high nibble and then for the low
            // one, because two_halfs is tested before it is incremented.
            do {
                if( (0 <= halfbyte) && (halfbyte <= 9) )
                    buf.append((char) ('0' + halfbyte));
                else
                    buf.append((char) ('a' + (halfbyte - 10)));
                halfbyte = data[i] & 0x0F;
            } while(two_halfs++ < 1);
        }
        return buf.toString();
    }

    public String get_packageId() {
        return _packageId;
    }

    public void set_packageId(String _packageId) {
        this._packageId = _packageId;
    }

}
