package cn.valvivia.ar.s1.sdk.service;

/**
 * Cookie kept with each registered control callback: the client's package and whether that
 * client is the active one. Only the active client may send screen data.
 */
public class ALCookie {

    private final String pkg;
    private volatile boolean active;

    public ALCookie(String pkg) {
        this.pkg = pkg;
    }

    public String getPkg() {
        return pkg;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
