package com.belsario.yax.driver.base.provider;

/**
 * Row of the APP_HIT_CONFIG table. No caller reads or writes a field of it yet, so it holds only
 * its key.
 */
public class AppHitConfig {
    private Long id;

    public AppHitConfig(Long id) {
        this.id = id;
    }

    public AppHitConfig() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
