/*
 * Builds request URLs signed with a hash of the app id, timestamp and app key, and encrypts
 * payloads with a key derived from a batch id. getCachedKey fills a static key on first use, and
 * buildSignedUrl puts that key in front of each URL. Failures are logged rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

/**
 * 请求签名计算类
 */
public class RequestSigner {
    // Creates a new instance on every call.
    public static synchronized RequestSigner getInstance(Context context) {
        return new RequestSigner(context);
    }

    public String encodedKey;
    /**
     * Static, so every instance shares it; it is reloaded only while it is null or empty.
     */
    public static String cachedKey;

    public final void loadKey() {
        try {
            byte[] encrypted = Base64.decode(encodedKey, Base64.DEFAULT);
            byte[] decrypted = AesUtil.decrypt(encrypted, "REPLACE_WITH_KEY".getBytes("utf-8"));
            cachedKey = new String(decrypted);
        } catch (Throwable e) {
            LogUtil.log(e);
        }
    }

    public final String getCachedKey() {
        if (TextUtils.isEmpty(cachedKey)) {
            loadKey();
        }
        return cachedKey;
    }

    public RequestSigner(Context context) {
        encodedKey = ApiConfig.encodedKey;
    }

    public String buildSignedUrl(String originUrl, String userToken) {
        String appId = AppInfo.appId;
        String appKey = AppInfo.appKey;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return "";
        }
        // Whole seconds by integer division: 1234567 ms becomes 1234.
        long timestamp = System.currentTimeMillis() / 1000;
        StringBuilder sb = new StringBuilder();
        String signature = "";
        try {
            signature = computeSignature(appId, appKey, timestamp);
        } catch (Throwable e) {
            LogUtil.log(e);
        }
        // With key K, originUrl /api/, appId A, timestamp 1000, signature S and token T, the
        // result is K/api/250/A/1000/S?skey=T.
        sb.append(getCachedKey()).append(originUrl)
                .append(250).append("/").append(appId)
                .append("/").append(timestamp).append("/").append(signature)
                .append("?skey=").append(userToken);
        return sb.toString();
    }

    public String computeSignature(String appId, String appKey, long timestamp) {
        try {
            // The parts are joined as id, then seconds, then key: A, 1000 and K give A1000K.
            String signSrc = appId + timestamp + appKey;
            return HashUtil.hash(signSrc);
        } catch (Throwable e) {
            LogUtil.log(e);
        }
        return "";
    }

    public byte[] encrypt(byte[] data, String batchId) {
        byte[] key = null;
        try {
            key = ByteCipherUtil.deriveKey(batchId.getBytes("utf-8"));
        } catch (Throwable e) {
            LogUtil.log(e);
        }
        // If batchId is null or key derivation throws, key is still null at this point and is
        // passed on as it is.
        return AesUtil.encrypt(key, data);
    }
}
