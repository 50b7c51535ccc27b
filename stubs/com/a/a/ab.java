// Stand-in for the HTTP library's error, under the name this code calls it by: the message and,
// in field a, the HTTP status code (0 when no answer came).
package com.a.a;

public class ab extends Exception {
    public final int a;

    public ab(String message, int code) {
        super(message);
        a = code;
    }
}
