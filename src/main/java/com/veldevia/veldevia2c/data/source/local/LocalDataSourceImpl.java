/*
 * Keeps the user name and password in SharedPreferences through one shared instance. The password
 * is stored AES-encrypted as Base64 and decrypted when read.
 */
package com.veldevia.veldevia2c.data.source.local;

import com.veldevia.veldevia2c.data.source.LocalDataSource;
import com.veldevia.veldevia2c.utils.VeldeviaEncryptUtils;

import me.goldze.mvvmhabit.utils.SPUtils;

/**
 * Describe:本地数据源 (user name and password kept in the default SharedPreferences; the password
 * encrypted as the session id is, with VeldeviaEncryptUtils)
 */
public class LocalDataSourceImpl implements LocalDataSource {
    private static volatile LocalDataSourceImpl INSTANCE = null;

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static LocalDataSourceImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (LocalDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LocalDataSourceImpl();
                }
            }
        }
        return INSTANCE;
    }

    private LocalDataSourceImpl() {
    }

    @Override
    public void saveUserName(String userName) {
        SPUtils.getInstance().put("UserName", userName);
    }

    @Override
    public void savePassword(String password) {
        SPUtils.getInstance().put("password", VeldeviaEncryptUtils.stringEncryptAES2Base64(password));
    }

    @Override
    public String getUserName() {
        return SPUtils.getInstance().getString("UserName");
    }

    @Override
    public String getPassword() {
        String saved = SPUtils.getInstance().getString("password");
        // An empty stored value is returned as it is, without being decrypted.
        return saved.isEmpty() ? saved : VeldeviaEncryptUtils.stringDecryptBase64AES(saved);
    }
}
