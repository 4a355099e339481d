/*
 * Reports whether the active network is a Wi-Fi or mobile-data connection that is connected or
 * connecting. The result is also kept in the connected field, and on any exception the current
 * value of that field is returned.
 */
package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

    public Context context;

    public ConnectivityManager connectivityManager;
    public boolean connected = false;

    public  NetworkChecker(Context context){

        this.context = context;
    }
    /**
     * Other network types, for example Ethernet, count as offline, since only TYPE_WIFI and
     * TYPE_MOBILE set the flag.
     */
    public boolean isOnline() {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Reset before the checks so an earlier true can't carry into this call; an exception
            // after this point returns false.
            connected = false;
            if(networkInfo != null)
            {
                if( (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) && networkInfo.isConnectedOrConnecting())
                    connected = true;
                if( (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) && networkInfo.isConnectedOrConnecting())
                    connected = true;


            }else
            {
                connected = false;
            }
            return connected;
        } catch (Exception e) {
            return connected;
        }
    }


}
