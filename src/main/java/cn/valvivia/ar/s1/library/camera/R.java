package cn.valvivia.ar.s1.library.camera;

public final class R {

    public static final class attr {
        public static final int aspect_ratio = 2130903086;
        public static final int handle_touch_event = 2130903229;
        public static final int scale_mode = 2130903416;
    }

    public static final class dimen {
        public static final int button_size = 2131099727;
        public static final int horizontal_margin = 2131099842;
        public static final int list_font_size = 2131099847;
        public static final int list_height_min = 2131099848;
        public static final int vertical_margin = 2131099934;
    }

    public static final class id {
        public static final int LinearLayout1 = 2131230873;
        public static final int crop_center = 2131231184;
        public static final int keep_aspect = 2131231326;
        public static final int name_text = 2131231487;
        public static final int spinner1 = 2131231683;
        public static final int stretch_to_fit = 2131231695;
        public static final int textView1 = 2131231718;
    }

    public static final class layout {
        public static final int dialog_camera = 2131361921;
        public static final int listitem_device = 2131361980;
    }

    public static final class string {
        public static final int camera = 2131558444;
        public static final int no_device = 2131558545;
        public static final int refresh = 2131558607;
        public static final int select = 2131558615;
    }

    public static final class styleable {
        public static final int[] AspectScaledTextureView = {R.attr.aspect_ratio, R.attr.scale_mode};
        public static final int AspectScaledTextureView_aspect_ratio = 0;
        public static final int AspectScaledTextureView_scale_mode = 1;
        public static final int[] IAspectRatioView = {R.attr.aspect_ratio};
        public static final int IAspectRatioView_aspect_ratio = 0;
        public static final int[] IScaledView = {R.attr.scale_mode};
        public static final int IScaledView_scale_mode = 0;
        public static final int[] ZoomAspectScaledTextureView = {R.attr.aspect_ratio, R.attr.handle_touch_event, R.attr.scale_mode};
        public static final int ZoomAspectScaledTextureView_aspect_ratio = 0;
        public static final int ZoomAspectScaledTextureView_handle_touch_event = 1;
        public static final int ZoomAspectScaledTextureView_scale_mode = 2;
    }

    public static final class xml {
        public static final int alphalong_glass_camera_device_filter = 2131755008;
        public static final int uvc_device_filter = 2131755012;
    }
}
