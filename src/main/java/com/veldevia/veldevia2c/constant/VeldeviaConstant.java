/*
 * Collects shared string and int constants used across the app: server and page URLs, SPUtils
 * keys, Bundle keys, environment codes and status values.
 */
package com.veldevia.veldevia2c.constant;

/**
 * Describe:常量参数放置
 */

public interface VeldeviaConstant {

    String BASE_URL = "https://saas.example/customer-app/api/";


    /**
     * Environment codes are strings, not ints, so compare them with equals. The release value is
     * "0", not the next number after the other two.
     */
    String ENVITYPE_DEVELOP="1";
    String ENVITYPE_PREPUBLISH="2";
    String ENVITYPE_DISTRIBUTE="0";
    String VELDEVIA_PIC_PATH="veldeviaPic";
    String VELDEVIA_TEMP_PATH="veldeviaTemp";

    String SP_ENVI_TYPE = "enviType";
    String RSA_KEY = "YOUR_16_BYTE_KEY";


    String USER_AGREEMENT_URL = "https://h5.example/service-landing#/register_agreement";
    String PRIVACY_POLICY_URL = "https://h5.example/service-landing#/privacy_agreement";

    /**
     * Keys for extras passed in a Bundle: a title, a URL and two show flags.
     */
    String BUNDLE_TITLE_KEY = "bundle_title";
    String BUNDLE_URL_KEY = "bundle_url";
    String BUNDLE_SHOW_BACK_KEY = "bundle_show_back";
    String BUNDLE_SHOW_TOOLBAR_KEY = "bundle_show_toolbar";



    String BUNDLE_VELDEVIA_ROUTER = "bundle_veldevia_router";

    //WeChat OpenSDK
    String WX_OPENSDK_APP_ID = "WX_OPENSDK_APP_ID_PLACEHOLDER";

    //WX Mini Program
    String WX_MINI_USER_NAME = "WX_MINI_USER_NAME_PLACEHOLDER";

    //WebUrl Params
    String SP_TEST_URL = "";

    //WebUrl Params
    String SP_DEBUG_STATUS = "debugStatus";
    String DEBUG_STATUS_OFFICIAL = "official_server";
    String DEBUG_STATUS_TEST = "test_server";
    String DEBUG_STATUS_LOCAL = "local_server";


    //SPUtils Params
    String SP_ACTIVITY_STATUS = "ActivityIndexStatus";
    /**
     * Key under which the session id is stored. HttpDataSourceImpl reads it and passes it through
     * VeldeviaEncryptUtils.stringDecryptBase64AES before each session-bound request.
     */
    String SP_SESSION_ID = "sessionId";

    //Activity Status
    String ACTIVITY_STATUS_SPLASH = "splash";
    String ACTIVITY_STATUS_PERMISSION = "permission";
    String ACTIVITY_STATUS_LOGIN = "login";

    //UpdateInterval
    int UPDATE_APP_DELAY_TIME = 60 * 1000 * 60;


}
