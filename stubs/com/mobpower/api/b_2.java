// Stand-in for MobPower's ad error (its short name b_2): why a load failed.
package com.mobpower.api;

public class b_2 {
    private final String message;

    public b_2(String message) {
        this.message = message;
    }

    /** The error message. */
    public String a() {
        return message;
    }
}
