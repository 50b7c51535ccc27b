// Stand-in for the HTTP library's response listener, under the name this code calls it by.
package com.a.a;

public interface w {
    void a(Object response);
}
