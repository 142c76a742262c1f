/*
 * Static lookup tables that translate integer setting codes into candidate camera parameter
 * strings. Each map is keyed by an integer code and holds a String array of alternative spellings
 * for the same setting, so one code can cover more than one spelling. The separate key arrays
 * likewise list alternative parameter names. All tables are filled once from private nested holder
 * classes, and LinkedHashMap keeps each map's iteration in insertion order rather than key order.
 */
package com.arcsoft.camera.engine.def;

import java.util.LinkedHashMap;

public class MParameterMaps
{
  public static final int ALT_INDEX = 4;
  public static final int DEFAULT_INDEX = 0;
  /**
   * Alternative names for the antibanding parameter key; it holds one name.
   */
  public static String[] antibandingKeys = AntibandingValues.ANTIBANDING;
  public static LinkedHashMap<Integer, Object> antibandingMap;
  /**
   * Differs from meteringMap: code 0 is auto here and the other three modes move up by one, so
   * code 1 is frame-average here but center-weighted in meteringMap.
   */
  public static LinkedHashMap<Integer, Object> aeMeteringMap;
  public static LinkedHashMap<Integer, Object> colorEffectMap;
  public static LinkedHashMap<Integer, Object> flashModeMap;
  public static LinkedHashMap<Integer, Object> focusModeMap;
  /**
   * Three alternative names for the ISO parameter key, in the order listed in IsoValues.ISO_KEYS.
   */
  public static String[] isoValues = IsoValues.ISO_KEYS;
  /**
   * Each value array pairs a named spelling with a bare number, except ISO_HJR, which has only
   * one.
   */
  public static LinkedHashMap<Integer, Object> isoMap;
  /**
   * Assigned in the static block; holds two alternative key names.
   */
  public static String[] lumaKeys;
  /**
   * Nine 4:3 sizes from 4000x3000 down to 320x240, in listed order.
   */
  public static MSize[] pictureSizes;
  /**
   * Two alternative key names for the record size.
   */
  public static String[] recordSizeKeys;
  public static LinkedHashMap<Integer, Object> meteringMap;
  public static LinkedHashMap<Integer, Object> sceneModeMap;
  public static LinkedHashMap<Integer, Object> whiteBalanceMap;

  /**
   * Runs once when the class initializes, after the field initializers above; the maps and the
   * three arrays it assigns are null until then.
   */
  static
  {
    colorEffectMap = new LinkedHashMap();
    colorEffectMap.put(Integer.valueOf(0), ColorEffectValues.NONE);
    colorEffectMap.put(Integer.valueOf(1), ColorEffectValues.MONO);
    colorEffectMap.put(Integer.valueOf(2), ColorEffectValues.NEGATIVE);
    colorEffectMap.put(Integer.valueOf(3), ColorEffectValues.SOLARIZE);
    colorEffectMap.put(Integer.valueOf(4), ColorEffectValues.SEPIA);
    // Codes 12 to 14 are inserted before 5, so iteration yields aqua last even though its code is
    // lower.
    colorEffectMap.put(Integer.valueOf(12), ColorEffectValues.POSTERIZE);
    colorEffectMap.put(Integer.valueOf(13), ColorEffectValues.WHITEBOARD);
    colorEffectMap.put(Integer.valueOf(14), ColorEffectValues.BLACKBOARD);
    colorEffectMap.put(Integer.valueOf(5), ColorEffectValues.AQUA);
    // Scene codes go in as 0, 3, 2, 1, 6, 7, 5, 19, 9, 17, 10, 11, 14, 4, and iteration follows
    // that order rather than numeric order.
    sceneModeMap = new LinkedHashMap();
    sceneModeMap.put(Integer.valueOf(0), SceneModeValues.DEFAULT);
    sceneModeMap.put(Integer.valueOf(3), SceneModeValues.NIGHT);
    sceneModeMap.put(Integer.valueOf(2), SceneModeValues.PORTRAIT);
    sceneModeMap.put(Integer.valueOf(1), SceneModeValues.LANDSCAPE);
    sceneModeMap.put(Integer.valueOf(6), SceneModeValues.PARTY);
    sceneModeMap.put(Integer.valueOf(7), SceneModeValues.SPORTS);
    sceneModeMap.put(Integer.valueOf(5), SceneModeValues.BEACH);
    sceneModeMap.put(Integer.valueOf(19), SceneModeValues.SNOW);
    sceneModeMap.put(Integer.valueOf(9), SceneModeValues.SUNSET);
    sceneModeMap.put(Integer.valueOf(17), SceneModeValues.DAWN);
    sceneModeMap.put(Integer.valueOf(10), SceneModeValues.FALL);
    sceneModeMap.put(Integer.valueOf(11), SceneModeValues.FIREWORKS);
    sceneModeMap.put(Integer.valueOf(14), SceneModeValues.CANDLELIGHT);
    sceneModeMap.put(Integer.valueOf(4), SceneModeValues.BACKLIGHT);
    // White balance codes are 0, 4, 8, 1, 2, 512 and 128 in insertion order.
    whiteBalanceMap = new LinkedHashMap();
    whiteBalanceMap.put(Integer.valueOf(0), WhiteBalanceValues.AUTO);
    whiteBalanceMap.put(Integer.valueOf(4), WhiteBalanceValues.INCANDESCENT);
    whiteBalanceMap.put(Integer.valueOf(8), WhiteBalanceValues.FLUORESCENT);
    whiteBalanceMap.put(Integer.valueOf(1), WhiteBalanceValues.DAYLIGHT);
    whiteBalanceMap.put(Integer.valueOf(2), WhiteBalanceValues.CLOUDY_DAYLIGHT);
    whiteBalanceMap.put(Integer.valueOf(512), WhiteBalanceValues.WARM_FLUORESCENT);
    whiteBalanceMap.put(Integer.valueOf(128), WhiteBalanceValues.SHADE);
    // Only four flash codes are mapped; a lookup with any other code returns null.
    flashModeMap = new LinkedHashMap();
    flashModeMap.put(Integer.valueOf(0), FlashValues.AUTO);
    flashModeMap.put(Integer.valueOf(1), FlashValues.OFF);
    flashModeMap.put(Integer.valueOf(2), FlashValues.ON);
    flashModeMap.put(Integer.valueOf(16), FlashValues.TORCH);
    // Seven focus codes; code 8 is inserted last, for the facedetection string.
    focusModeMap = new LinkedHashMap();
    focusModeMap.put(Integer.valueOf(0), FocusModeValues.AUTO);
    focusModeMap.put(Integer.valueOf(4), FocusModeValues.INFINITY);
    focusModeMap.put(Integer.valueOf(1), FocusModeValues.MACRO);
    focusModeMap.put(Integer.valueOf(16), FocusModeValues.FIXED);
    focusModeMap.put(Integer.valueOf(32), FocusModeValues.CONTINUOUS_PICTURE);
    focusModeMap.put(Integer.valueOf(64), FocusModeValues.CONTINUOUS_VIDEO);
    focusModeMap.put(Integer.valueOf(8), FocusModeValues.FACE_DETECTION);
    // Three modes with codes 0 to 2 and no auto entry.
    meteringMap = new LinkedHashMap();
    meteringMap.put(Integer.valueOf(0), MeteringValues.FRAME_AVERAGE);
    meteringMap.put(Integer.valueOf(1), MeteringValues.CENTER_WEIGHTED);
    meteringMap.put(Integer.valueOf(2), MeteringValues.SPOT_METERING);
    aeMeteringMap = new LinkedHashMap();
    aeMeteringMap.put(Integer.valueOf(0), AeMeteringValues.AUTO);
    aeMeteringMap.put(Integer.valueOf(1), AeMeteringValues.FRAME_AVERAGE);
    aeMeteringMap.put(Integer.valueOf(2), AeMeteringValues.CENTER_WEIGHTED);
    aeMeteringMap.put(Integer.valueOf(3), AeMeteringValues.SPOT_METERING);
    isoMap = new LinkedHashMap();
    isoMap.put(Integer.valueOf(0), IsoValues.AUTO);
    // Code 1 maps to the one-element ISO_HJR array.
    isoMap.put(Integer.valueOf(1), IsoValues.ISO_HJR);
    isoMap.put(Integer.valueOf(256), IsoValues.ISO_100);
    isoMap.put(Integer.valueOf(512), IsoValues.ISO_200);
    isoMap.put(Integer.valueOf(1024), IsoValues.ISO_400);
    isoMap.put(Integer.valueOf(2048), IsoValues.ISO_800);
    isoMap.put(Integer.valueOf(5632), IsoValues.ISO_1600);
    // Code 16 is put first so that off leads iteration; the other codes are 0 to 2.
    antibandingMap = new LinkedHashMap();
    antibandingMap.put(Integer.valueOf(16), AntibandingValues.OFF);
    antibandingMap.put(Integer.valueOf(0), AntibandingValues.AUTO);
    antibandingMap.put(Integer.valueOf(1), AntibandingValues.HZ_50);
    antibandingMap.put(Integer.valueOf(2), AntibandingValues.HZ_60);
    // These assignments share the holder arrays rather than copying them, so writing an element
    // through the public field changes the constant too.
    lumaKeys = SizeValues.LUMA_ADAPTATION_KEYS;
    recordSizeKeys = SizeValues.RECORD_SIZE_KEYS;
    pictureSizes = SizeValues.PICTURE_SIZES;
  }

  /**
   * The holder classes are private, so their strings reach other code only through the public maps
   * and arrays above.
   */
  private static class AeMeteringValues
  {
    /**
     * new String creates a distinct object, so matching these values against other strings needs
     * equals, not ==.
     */
    public static final String[] AUTO = { new String("auto") };
    public static final String[] CENTER_WEIGHTED = { new String("center-weighted") };
    public static final String[] FRAME_AVERAGE = { new String("frame-average") };
    public static final String[] SPOT_METERING = { new String("spot-metering") };
  }

  private static class AntibandingValues
  {
    /**
     * Holds the parameter key name rather than a value, unlike the other entries of this class.
     */
    public static final String[] ANTIBANDING = { new String("antibanding") };
    public static final String[] AUTO = { new String("auto") };
    public static final String[] HZ_50 = { new String("50hz") };
    public static final String[] HZ_60 = { new String("60hz") };
    public static final String[] OFF = { new String("off") };
  }

  private static class ColorEffectValues
  {
    public static final String[] AQUA = { new String("aqua") };
    public static final String[] BLACKBOARD = { new String("blackboard") };
    public static final String[] MONO = { new String("mono") };
    public static final String[] NEGATIVE = { new String("negative") };
    public static final String[] NONE = { new String("none") };
    public static final String[] POSTERIZE = { new String("posterize") };
    public static final String[] SEPIA = { new String("sepia") };
    public static final String[] SOLARIZE = { new String("solarize") };
    public static final String[] WHITEBOARD = { new String("whiteboard") };
  }

  private static class FlashValues
  {
    public static final String[] AUTO = { new String("auto") };
    public static final String[] OFF = { new String("off") };
    public static final String[] ON = { new String("on") };
    public static final String[] TORCH = { new String("torch") };
  }

  private static class FocusModeValues
  {
    public static final String[] AUTO = { new String("auto") };
    public static final String[] CONTINUOUS_PICTURE = { new String("continuous-picture") };
    public static final String[] CONTINUOUS_VIDEO = { new String("continuous-video") };
    /**
     * This value has no hyphen, unlike continuous-picture and continuous-video.
     */
    public static final String[] FACE_DETECTION = { new String("facedetection") };
    public static final String[] FIXED = { new String("fixed") };
    public static final String[] INFINITY = { new String("infinity") };
    public static final String[] MACRO = { new String("macro") };
  }

  private static class IsoValues
  {
    /**
     * auto and each named ISO form carry a numeric twin as the second element.
     */
    public static final String[] AUTO = { new String("auto"), new String("0") };
    public static final String[] ISO_100 = { new String("ISO100"), new String("100") };
    public static final String[] ISO_1600 = { new String("ISO1600"), new String("1600") };
    public static final String[] ISO_200 = { new String("ISO200"), new String("200") };
    public static final String[] ISO_400 = { new String("ISO400"), new String("400") };
    public static final String[] ISO_800 = { new String("ISO800"), new String("800") };
    public static final String[] ISO_HJR = { new String("ISO_HJR") };
    /**
     * Key names only, not values; assigned to isoValues rather than to a map.
     */
    public static final String[] ISO_KEYS = { new String("mot-picture-iso"), new String("nv-picture-iso"), new String("iso") };
  }

  private static class MeteringValues
  {
    public static final String[] CENTER_WEIGHTED = { new String("center-weighted") };
    public static final String[] FRAME_AVERAGE = { new String("frame-average") };
    public static final String[] SPOT_METERING = { new String("spot-metering") };
  }

  private static class PreviewFormatValues
  {
    public static final String[] YUV420I = { new String("yuv420i") };
    public static final String[] YUV420SP = { new String("yuv420sp"), new String("yuv420sp_custom") };
  }

  private static class SceneModeValues
  {
    /**
     * Several scene modes list two spellings, such as backlight and back-light, so one code can
     * match either.
     */
    public static final String[] BACKLIGHT = { new String("backlight"), new String("back-light") };
    public static final String[] BEACH = { new String("beach") };
    public static final String[] CANDLELIGHT = { new String("candlelight") };
    public static final String[] DAWN = { new String("dawn"), new String("dusk-dawn") };
    /**
     * Code 0 maps to off first and to auto second.
     */
    public static final String[] DEFAULT = { new String("off"), new String("auto") };
    public static final String[] FALL = { new String("fall"), new String("fall-color") };
    public static final String[] FIREWORKS = { new String("fireworks") };
    public static final String[] LANDSCAPE = { new String("landscape") };
    public static final String[] NIGHT = { new String("night") };
    public static final String[] PARTY = { new String("party") };
    public static final String[] PORTRAIT = { new String("portrait") };
    public static final String[] SNOW = { new String("snow") };
    public static final String[] SPORTS = { new String("sports"), new String("sport") };
    public static final String[] SUNSET = { new String("sunset") };
  }

  private static class SizeValues
  {
    public static final String[] LUMA_ADAPTATION_KEYS = { new String("luma-adaptation"), new String("brightness") };
    /**
     * Every size is 4:3; the listed order is not strictly by area, since 2560x1920 comes before
     * 2592x1944.
     */
    public static final MSize[] PICTURE_SIZES = { new MSize(4000, 3000), new MSize(2560, 1920), new MSize(2592, 1944), new MSize(2048, 1536), new MSize(1600, 1200), new MSize(1280, 960), new MSize(1024, 768), new MSize(640, 480), new MSize(320, 240) };
    public static final String[] RECORD_SIZE_KEYS = { new String("record-size"), new String("video-size") };
  }

  private static class WhiteBalanceValues
  {
    public static final String[] AUTO = { new String("auto") };
    /**
     * Cloudy daylight accepts a long and a short spelling.
     */
    public static final String[] CLOUDY_DAYLIGHT = { new String("cloudy-daylight"), new String("cloudy") };
    public static final String[] DAYLIGHT = { new String("daylight") };
    public static final String[] FLUORESCENT = { new String("fluorescent") };
    public static final String[] INCANDESCENT = { new String("incandescent") };
    public static final String[] SHADE = { new String("shade") };
    public static final String[] WARM_FLUORESCENT = { new String("warm-fluorescent") };
  }
}
