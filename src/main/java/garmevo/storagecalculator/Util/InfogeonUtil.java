package garmevo.storagecalculator.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import garmevo.storagecalculator.Constants.Constants;

import java.util.HashMap;

/**
 * ClassName : InfogeonUtil
 * Description : Helpers shared by the screens: connectivity, toasts and the saved session
 */
public class InfogeonUtil {

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the token and cookie saved in the app's preferences, under the keys Constants.TOKEN
     * and Constants.COOKIE; a value never saved is null.
     */
    public static HashMap<String, String> getCookieToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Constants.MY_PREFS_NAME, Constants.PRIVATE_MODE);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(Constants.TOKEN, prefs.getString(Constants.TOKEN, null));
        hashMap.put(Constants.COOKIE, prefs.getString(Constants.COOKIE, null));
        return hashMap;
    }
}
