package cn.valvivia.ar.s1.sdk;

public final class R {
    // 占位，为了应用编译正常 
    public static final class string {
        public static final int glassLoadingTitle = 0x7f0d0068;
        public static final int glassconnectFaile = 0x7f0d0069;
        public static final int glassconnectRejectPermission = 0x7f0d006a;
        public static final int glassconnectSuccess = 0x7f0d006b;
    }
}
