package com.veldevia.veldevia2c.data.source;

/**
 * Describe:数据接口
 */

public interface LocalDataSource {

    /**
     * VeldeviaRepository forwards these calls unchanged to its local source.
     */
    void saveUserName(String userName);

    void savePassword(String password);

    String getUserName();

    String getPassword();

}
