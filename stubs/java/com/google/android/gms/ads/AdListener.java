/*
 * Stand-in for AdMob's AdListener: loaded a(), opened b(), closed c(), left the app d(),
 * clicked e(), impression f().
 */
package com.google.android.gms.ads;

public class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }
}
