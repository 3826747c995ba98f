package com.belsario.yax.driver.base.provider;

/**
 * Row of the APP_HIT_CONFIG table: one recorded app event (AppHitService), its AppHitEnum code
 * and the time in epoch ms, kept until the server has taken it.
 */
public class AppHitConfig {
    private Long id;
    private String hitType;
    private String timestamp;

    public AppHitConfig(Long id, String hitType, String timestamp) {
        this.id = id;
        this.hitType = hitType;
        this.timestamp = timestamp;
    }

    public AppHitConfig() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHitType() {
        return hitType;
    }

    public void setHitType(String hitType) {
        this.hitType = hitType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
