// Stand-in for the ad network's error, under the name this code calls it by.
package com.facebook.ads;

public class h {
    private final String message;

    public h(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
