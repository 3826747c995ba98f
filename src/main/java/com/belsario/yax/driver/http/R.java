package com.belsario.yax.driver.http;

public final class R {
    private R() {
    }
}
