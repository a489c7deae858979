/*
 * Stand-in for Answers' com.crashlytics.android.answers.LoginEvent (not served to this build; see
 * Answers.java): the login outcome and its custom attributes, shown by toString when logged.
 */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginEvent {

    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public LoginEvent putSuccess(boolean success) {
        attributes.put("success", success);
        return this;
    }

    public LoginEvent putCustomAttribute(String key, String value) {
        // Keeps every attribute unchecked; real Answers limits their number and length.
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "LoginEvent" + attributes;
    }
}
