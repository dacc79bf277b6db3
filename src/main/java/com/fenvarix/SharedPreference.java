/*
 * Wraps the private "PRODUCT_APP" preferences file holding two boolean flags; each setter writes
 * at once with commit(), and each getter returns true when nothing has been stored.
 */
package com.fenvarix;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference
{
    public final String PREFS_NAME = "PRODUCT_APP";
    SharedPreferences preferences;
    Context context;
    int mode = 0;
    SharedPreferences.Editor editor;

    private final String notificationlanch = "notoficationlanch";
    private final String RATESUBMIT = "ratesubmit";

    public SharedPreference(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences(PREFS_NAME,
                mode);
        editor = preferences.edit();
    }

    /**
     * Leaves preferences and editor null, so only the Context constructor gives an instance whose
     * getters and setters work.
     */
    public SharedPreference() {
    }

    public void setNotificationlanch(boolean IS_notificationlanch) {
        editor.putBoolean(notificationlanch, IS_notificationlanch);
        editor.commit();
    }
    public void setRateSubmit(boolean IS_RATE_SUBMIT){
        editor.putBoolean(RATESUBMIT,IS_RATE_SUBMIT);
        editor.commit();
    }

    public boolean notificationlanch() {
        return preferences.getBoolean(notificationlanch, true);
    }
    public boolean RateSubmit(){
        return preferences.getBoolean(RATESUBMIT,true);
    }


}
