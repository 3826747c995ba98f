package com.belsario.yax.driver.base.provider;

/**
 * Reply of login and of the token refresh. expires_in is in seconds and timestamp in milliseconds;
 * the expiry stored in Common is expires_in * 1000 + timestamp.
 */
public class TokenBean {
    private String access_token;
    private String refresh_token;
    private Long expires_in;
    private long timestamp;
    private String driverid;
    private String authStatus;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public Long getExpires_in() {
        return expires_in;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getDriverid() {
        return driverid;
    }

    public String getAuthStatus() {
        return authStatus;
    }
}
