package com.belsario.yax.driver.home.bean;

/**
 * Latest app version. forceUp "10" forces the update; versionContent carries line breaks as a
 * literal backslash-n.
 */
public class VersionUpdate {
    private String version;
    private String forceUp;
    private String url;                 // apk地址
    private String versionContent;

    public String getVersion() {
        return version;
    }

    public String getForceUp() {
        return forceUp;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionContent() {
        return versionContent;
    }
}
