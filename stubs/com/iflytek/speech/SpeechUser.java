// Stand-in for the iFlytek speech SDK, a closed vendor SDK that no registry serves.
// It keeps the login parameters it is given; there is no speech service to sign in to.
package com.iflytek.speech;

import android.content.Context;

public class SpeechUser {
    private static final SpeechUser USER = new SpeechUser();
    private String params;

    public static SpeechUser getUser() {
        return USER;
    }

    public boolean login(Context context, String user, String password, String params, SpeechListener listener) {
        this.params = params;
        return true;
    }
}
