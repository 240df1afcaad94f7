/*
 * Stores one boolean under "isApp" in the private "Appointment" preferences through a singleton.
 * Instance must run before setLogin or getLogin, and each call rebinds the preferences to the
 * activity it is given.
 */
package com.privorio.haotingche.utils;

import android.app.Activity;
import android.content.SharedPreferences;

public class AppointmentUtil {

    private static SharedPreferences spAppointment;
    private static AppointmentUtil app;
    private AppointmentUtil() {
    }

    public static AppointmentUtil Instance(Activity context) {
        spAppointment = context.getSharedPreferences("Appointment", Activity.MODE_PRIVATE);
        if (app == null) app = new AppointmentUtil();
        return app;
    }

    public void setLogin(boolean islogin) {
        // commit() writes synchronously on the calling thread.
        spAppointment.edit().putBoolean("isApp", islogin).commit();
    }


    public boolean getLogin() {
        return spAppointment.getBoolean("isApp", false);
    }

}
