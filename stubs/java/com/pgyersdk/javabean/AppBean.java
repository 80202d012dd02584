/*
 * Stand-in for the pgyer update SDK, which is not served: the description of an available
 * version, read from the update check's JSON text.
 */
package com.pgyersdk.javabean;

public class AppBean {
    private String downloadURL;
    private String versionName;
    private String releaseNote;

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }
}
