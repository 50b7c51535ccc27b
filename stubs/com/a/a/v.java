// Stand-in for the HTTP library's error listener, under the name this code calls it by.
package com.a.a;

public interface v {
    void a(ab error);
}
