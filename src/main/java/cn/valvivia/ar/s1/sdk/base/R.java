package cn.valvivia.ar.s1.sdk.base;

/**
 * Resource definitions.
 */
public final class R {
  public static final class attr {
    public static final int loading_renderer=0x7f030135;
    public static final int SpinKitViewStyle = 0x7f030000;
    public static final int SpinKit_Color = 0x7f030001;
    public static final int SpinKit_Style = 0x7f030002;
  }
  public static final class drawable {
    public static final int bg_usb_loading=0x7f07006d;
  }
  public static final class id {
    public static final int loadingGroup=0x7f0802e1;
    public static final int loadingProgress=0x7f0802e2;
    public static final int loadingTitle=0x7f0802e3;
  public static final int BalloonLoadingRenderer=0x7f080017;
    public static final int ChasingDots=0x7f080032;
    public static final int Circle=0x7f080033;
    public static final int CircleBroodLoadingRenderer=0x7f080034;
    public static final int CollisionLoadingRenderer=0x7f080035;
    public static final int CoolWaitLoadingRenderer=0x7f080036;
    public static final int CubeGrid=0x7f080037;
    public static final int DanceLoadingRenderer=0x7f080046;
    public static final int DayNightLoadingRenderer=0x7f080047;
    public static final int DoubleBounce=0x7f080048;
    public static final int ElectricFanLoadingRenderer=0x7f080057;
    public static final int FadingCircle=0x7f08005b;
    public static final int FishLoadingRenderer=0x7f08005c;
    public static final int FoldingCube=0x7f08005f;
    public static final int GearLoadingRenderer=0x7f080069;
    public static final int GhostsEyeLoadingRenderer=0x7f08006a;
    public static final int GuardLoadingRenderer=0x7f08006b;
    public static final int LevelLoadingRenderer=0x7f080098;
    public static final int MaterialLoadingRenderer=0x7f08009e;
    public static final int MultiplePulse=0x7f08009f;
    public static final int MultiplePulseRing=0x7f0800a0;
    public static final int Pulse=0x7f0800b2;
    public static final int PulseRing=0x7f0800b3;
    public static final int RotatingCircle=0x7f0800d3;
    public static final int RotatingPlane=0x7f0800d4;
    public static final int SwapLoadingRenderer=0x7f0800e1;
    public static final int ThreeBounce=0x7f0800eb;
    public static final int WanderingCubes=0x7f0800fd;
    public static final int WaterBottleLoadingRenderer=0x7f0800fe;
    public static final int Wave=0x7f0800ff;
    public static final int WhorlLoadingRenderer=0x7f080100;
  }
  public static final class layout {
    public static final int activity_loading=0x7f0a0026;
    public static final int activity_permission_loading=0x7f0a0031;
  }
  /** String resources used by the SDK. */
  public static final class string {
    public static final int glassLoadingTitle=0x7f0d0068;
    public static final int glassconnectFaile=0x7f0d0069;
    public static final int glassconnectRejectPermission=0x7f0d006a;
    public static final int glassconnectSuccess=0x7f0d006b;
  }
  public static final class style {
    public static final int DialogTheme=0x7f0e00b0;
    public static final int SpinKitView=0x7f0e00cf;
    public static final int SpinKitView_ChasingDots=0x7f0e00d0;
    public static final int SpinKitView_Circle=0x7f0e00d1;
    public static final int SpinKitView_CubeGrid=0x7f0e00d2;
    public static final int SpinKitView_DoubleBounce=0x7f0e00d3;
    public static final int SpinKitView_FadingCircle=0x7f0e00d4;
    public static final int SpinKitView_FoldingCube=0x7f0e00d5;
    public static final int SpinKitView_Large=0x7f0e00d6;
    public static final int SpinKitView_Large_ChasingDots=0x7f0e00d7;
    public static final int SpinKitView_Large_Circle=0x7f0e00d8;
    public static final int SpinKitView_Large_CubeGrid=0x7f0e00d9;
    public static final int SpinKitView_Large_DoubleBounce=0x7f0e00da;
    public static final int SpinKitView_Large_FadingCircle=0x7f0e00db;
    public static final int SpinKitView_Large_FoldingCube=0x7f0e00dc;
    public static final int SpinKitView_Large_MultiplePulse=0x7f0e00dd;
    public static final int SpinKitView_Large_MultiplePulseRing=0x7f0e00de;
    public static final int SpinKitView_Large_Pulse=0x7f0e00df;
    public static final int SpinKitView_Large_PulseRing=0x7f0e00e0;
    public static final int SpinKitView_Large_RotatingCircle=0x7f0e00e1;
    public static final int SpinKitView_Large_RotatingPlane=0x7f0e00e2;
    public static final int SpinKitView_Large_ThreeBounce=0x7f0e00e3;
    public static final int SpinKitView_Large_WanderingCubes=0x7f0e00e4;
    public static final int SpinKitView_Large_Wave=0x7f0e00e5;
    public static final int SpinKitView_MultiplePulse=0x7f0e00e6;
    public static final int SpinKitView_MultiplePulseRing=0x7f0e00e7;
    public static final int SpinKitView_Pulse=0x7f0e00e8;
    public static final int SpinKitView_PulseRing=0x7f0e00e9;
    public static final int SpinKitView_RotatingCircle=0x7f0e00ea;
    public static final int SpinKitView_RotatingPlane=0x7f0e00eb;
    public static final int SpinKitView_Small=0x7f0e00ec;
    public static final int SpinKitView_Small_ChasingDots=0x7f0e00ed;
    public static final int SpinKitView_Small_Circle=0x7f0e00ee;
    public static final int SpinKitView_Small_CubeGrid=0x7f0e00ef;
    public static final int SpinKitView_Small_DoubleBounce=0x7f0e00f0;
    public static final int SpinKitView_Small_FadingCircle=0x7f0e00f1;
    public static final int SpinKitView_Small_FoldingCube=0x7f0e00f2;
    public static final int SpinKitView_Small_MultiplePulse=0x7f0e00f3;
    public static final int SpinKitView_Small_MultiplePulseRing=0x7f0e00f4;
    public static final int SpinKitView_Small_Pulse=0x7f0e00f5;
    public static final int SpinKitView_Small_PulseRing=0x7f0e00f6;
    public static final int SpinKitView_Small_RotatingCircle=0x7f0e00f7;
    public static final int SpinKitView_Small_RotatingPlane=0x7f0e00f8;
    public static final int SpinKitView_Small_ThreeBounce=0x7f0e00f9;
    public static final int SpinKitView_Small_WanderingCubes=0x7f0e00fa;
    public static final int SpinKitView_Small_Wave=0x7f0e00fb;
    public static final int SpinKitView_ThreeBounce=0x7f0e00fc;
    public static final int SpinKitView_WanderingCubes=0x7f0e00fd;
    public static final int SpinKitView_Wave=0x7f0e00fe;
    public static final int TranslucentTheme=0x7f0e0168;
  }
  public static final class xml {
    public static final int alphalong_glass_device_filter=0x7f100001;
  }
  
  public static final class styleable {
    public static final int[] LoadingView = { 0x7f030135 };
    public static final int[] SpinKitView = { 0x7f030001, 0x7f030002 };
    public static final int LoadingView_loading_renderer = 0;
    public static final int SpinKitView_SpinKit_Color = 0;
    public static final int SpinKitView_SpinKit_Style = 1;
  }
}
