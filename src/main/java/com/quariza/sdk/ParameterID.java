/*
 * Integer IDs for scanner decode, hardware-decoder and device settings, together with shared
 * status values and one string constant, all compile-time constants with no behaviour. Block
 * comments group the IDs, but the numbers are not contiguous and the groups are not in numeric
 * order. A new ID therefore has to be checked against every group for collisions; it cannot simply
 * take the number after the last declared value.
 */
package com.quariza.sdk;

public class ParameterID {
    /**
     * The only non-int member of the class.
     */
    public static final String APP_NAME = "app";
    /**
     * Status values; they share numbers with the parameter IDs below, e.g. ENABLE and APPEND_CHAR
     * are both 1, and DISABLE and ADF_ENABLE are both 0.
     */
    public static final int DISABLE = 0;
    public static final int ENABLE = 1;
    /**
     * -1 is below every ID in the class, because all IDs are 0 or greater, so ERROR never collides
     * with one.
     */
    public static final int ERROR = -1;

    /*decode settings */
    /*line 1 */
    public static final int ADF_ENABLE = 0;
    /**
     * This group runs from 0 to 9 without gaps.
     */
    public static final int APPEND_CHAR = 1;
    public static final int BROADCAST_ACTION = 2;
    public static final int BROADCAST_DATA = 3;
    public static final int BROADCAST_DECODE_TIME = 4;
    public static final int BROADCAST_TYPE = 5;
    public static final int CODE_ID_TYPE = 6;
    public static final int ECODE_TYPE = 7;
    public static final int EMULATE_OUTPUT_INTERVAL_TIME = 8;
    public static final int ESCAPE_CHAR_MODE = 9;

    /*line 2*/
    public static final int FLOAT_BUTTON_ENABLE = 10;
    public static final int HEX_OUTPUT = 11;
    public static final int HW_CONFIGURE_WINDOWING = 12;

    /**
     * The window corners from 13 to 16 are ordered lower-right X, lower-right Y, upper-left X,
     * upper-left Y.
     */
    public static final int HW_DECODE_WINDOW_LOWER_RIGHT_X = 13;
    public static final int HW_DECODE_WINDOW_LOWER_RIGHT_Y = 14;
    public static final int HW_DECODE_WINDOW_UPPER_LEFT_X = 15;
    public static final int HW_DECODE_WINDOW_UPPER_LEFT_Y = 16;
    public static final int HW_EXPOSUREMODESETTINGS = 17;
    public static final int HW_EXPOSURE_IMAGE_CONTRAST = 18;
    public static final int HW_EXPOSURE_MAX_EXPOSURE = 19;
    public static final int HW_EXPOSURE_MAX_GAIN = 20;
    public static final int HW_ILLUMINATIONINTENSITY = 21;
    public static final int HW_LIGHTSCONFIG = 22;
    public static final int HW_SCANNER_1D_INVERSE = 23;
    public static final int HW_SCANNER_FUZZY_1D_PROCESSING = 24;
    public static final int HW_SYM_DPM_MODE_CONFIG = 25;
    public static final int HW_SYM_DPM_SIZE_CONFIG = 26;
    public static final int HW_SYM_OCR_MODE_CONFIG = 27;
    public static final int HW_SYM_OCR_TEMPLATE_CONFIG = 28;
    public static final int HW_SYM_OCR_USER_TEMPLATE = 29;

    public static final int KEYBOARD_TYPE = 30;
    public static final int LAUNCH_BROWSER = 31;
    public static final int LIGHT_PROMPT = 32;
    public static final int MULTI_DECODE_COUNT = 33;
    public static final int MULTI_DECODE_ENABLE = 34;

    /**
     * The IDs continue without gaps from 10 up to 48.
     */
    public static final int MULTI_DECODE_FIX_OUT = 35;
    public static final int OUT_PUT_RECOVERABLE = 36;
    public static final int PREFIX = 37;
    public static final int PREFIX_ENABLE = 38;
    public static final int RELACE_NEW = 39;

    public static final int RELACE_OLD = 40;
    public static final int REPEAT_DECODE_ENABLE = 41;
    public static final int REPEAT_DECODE_TIMEOUT = 42;
    public static final int REPLACE_ENABLE = 43;
    public static final int RET_OUT_MODE = 44;

    public static final int SCAN_CONTINUE_INTERVAL = 45;
    public static final int SCAN_COPY_ENABLE = 46;
    public static final int SCAN_MODE = 47;
    /**
     * This group ends at 48; 49 and 50 are not assigned anywhere in the class.
     */
    public static final int SCAN_TIMEOUT = 48;

    /*line 3*/
    public static final int HW_READER_SECURITY_LEVEL = 77;
    /**
     * 77 and 78 are declared first in this group, out of order; the rest continues from 51.
     */
    public static final int HW_DECODE_CENTERING_MODE = 78;
    public static final int SHOOT = 51;
    public static final int SOUND_PROMPT = 52;
    public static final int SUFFIX = 53;
    public static final int SUFFIX_ENABLE = 54;
    public static final int VIBRATE_PROMPT = 55;
    public static final int APPLICATION_IDENTIFIER_ENABLE = 56;

    public static final int APPLICATION_IDENTIFIER_SEPARATOR = 57;
    public static final int CHARACTER_DELAY = 58;
    public static final int PSENSOR_TRIGGER_ENABLE = 59;
    /**
     * This group ends at 60, and 61 to 76 and 79 to 99 are not assigned.
     */
    public static final int MULTI_DECODE_BARCODE_SEPARATOR = 60;


    /*line 4*/
    public static final int ZEBRA_ILLUMINATION = 100;
    /**
     * This group runs from 100 to 106 without gaps.
     */
    public static final int ZEBRA_LIGHTSCONFIG = 101;
    public static final int ZEBRA_PICKLIST = 102;
    public static final int ZEBRA_QUIET_ZONE = 103;
    public static final int ZEBRA_SCANNER_1D_INVERSE = 104;
    public static final int ZEBRA_SCANNER_FUZZY_1D_PROCESSING = 105;
    public static final int ZEBRA_SCANNER_OCR_SETTING = 106;

    /*HE line4*/
    public static final int HE_DECODE_CENTERING_MODE = 300;
    /**
     * 301 to 304 follow the same corner order as 13 to 16.
     */
    public static final int HE_DECODE_WINDOW_LOWER_RIGHT_X = 301;
    public static final int HE_DECODE_WINDOW_LOWER_RIGHT_Y = 302;
    public static final int HE_DECODE_WINDOW_UPPER_LEFT_X = 303;
    public static final int HE_DECODE_WINDOW_UPPER_LEFT_Y = 304;
    public static final int HE_LIGHTSCONFIG = 305;

    /* line 5*/
    public static final int DEV_SCREEN_HEAT = 306;
    /**
     * Device IDs start at 306, right after HE_LIGHTSCONFIG at 305, and run without gaps to 324
     * across the next group as well.
     */
    public static final int DEV_SCAN_HEAD_LENS_HEAT = 307;
    public static final int DEV_NFC_ENABLE = 308;
    public static final int DEV_DEFAULT_INPUTMETHOD = 309;
    public static final int DEV_SYSTEM_LANGUAGE = 310;
    public static final int DEV_BLUETOOTH_ENABLE = 311;
    public static final int DEV_GPS_ENABLE = 312;
    public static final int DEV_CAMERA_ENABLE = 313;
    public static final int DEV_ADB_ENABLE = 314;



    /* line 6*/
    public static final int DEV_USB_CONFIG_ENABLE = 315;
    public static final int DEV_ME30K_QSPANEL_NOTIFICATIONS_ONLY = 316;
    public static final int DEV_ME30K_QUICKQSPANEL_BRIGHTNESS_SETTING_ONLY = 317;
    /**
     * The on and off times come in pairs: 318 with 319, and 320 with 321.
     */
    public static final int DEV_SCREEN_HEAT_ON_TIME = 318;
    public static final int DEV_SCREEN_HEAT_OFF_TIME = 319;
    public static final int DEV_SCAN_HEAD_LENS_HEAT_ON_TIME = 320;
    public static final int DEV_SCAN_HEAD_LENS_HEAT_OFF_TIME = 321;
    /**
     * SCANNER_ALL_SYMBOL_ENABLE takes 322 inside the DEV_ range, between the heat times and the
     * temperatures.
     */
    public static final int SCANNER_ALL_SYMBOL_ENABLE = 322;
    public static final int DEV_SCREEN_TEMPERATURE = 323;
    public static final int DEV_CPU_TEMPERATURE = 324;

    /*line 7 HE decoder*/
    public static final int HE_DECODE_FUZZY_1D_PROCESSING = 600;
    public static final int HE_DECODE_FUZZY_1D_INVERSE = 601;
    public static final int HE_DECODE_LIGHTS_INTENSITY = 602;
    /**
     * 603 is skipped: HE_DECODE_LIGHTS_INTENSITY at 602 is followed directly by 604.
     */
    public static final int HE_DECODE_DPM_MODE_CONFIG = 604;
    public static final int HE_DECODE_DPM_SIZE_CONFIG = 605;
    public static final int HE_DECODE_LOW_CONTRAST = 606;
    public static final int HE_DECODE_SECURITY_LEVEL = 607;

    //line 8    NLS decoder
    public static final int NLS_EXPOSURE_EFFECT_ENABLE = 200;
    /**
     * These IDs from 200 to 206 fall between the 100s and 300s groups in number, although they are
     * declared last.
     */
    public static final int NLS_FOCUS_DECODE_CALIBRATE = 201;
    public static final int NLS_FOCUS_DECODE_ENABLE = 202;
    public static final int NLS_ILLUMINATION_ENABLE = 203;
    public static final int NLS_ILLUMINATION_EXPOSURE = 204;
    public static final int NLS_ILLUMINATION_GAIN = 205;
    public static final int NLS_ILLUMINATION_INTENSITY = 206;
}
