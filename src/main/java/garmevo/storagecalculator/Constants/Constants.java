package garmevo.storagecalculator.Constants;

import android.content.Context;

/**
 * ClassName : Constants
 * Description : To store all the constants used in the app
 */
public class Constants {
    /**
     * Name of the shared preferences file.
     */
    public static String MY_PREFS_NAME = "StoragePref";
    public static String TOKEN ="token";
    public static String COOKIE ="Cookie";
    /**
     * Address of the web service; the taxonomy and documents requests are built on it.
     */
    public static String SERVICE_URL = "https://calculator-api.example/wdservices/";
    public static final int PRIVATE_MODE = Context.MODE_PRIVATE;
}
