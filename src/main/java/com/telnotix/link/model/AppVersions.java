/*
 * Holds three version strings: latest app, minimum app and minimum driver version, each empty
 * until set; the class itself provides only getters.
 */
package com.telnotix.link.model;

public class AppVersions {
    private String android = "";
    private String android_min_version = "";
    private String android_min_radeon_software_version = "";

    public String GetLatestAppVersion() {
        return android;
    }
    public String GetMinAppVersion() {
        return android_min_version;
    }
    public String GetMinDriverVersion() {
        return android_min_radeon_software_version;
    }
}
