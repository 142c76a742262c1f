/*
 * Holds event identifier strings as public constants, with prefixes such as showlist, ask, order,
 * settings, overall, salon and service. Several values match TrackUtils constants character for
 * character, for example "salon_order", so code using either class gets the same string.
 */
package com.velbevik.vogue.utils;

/**
 * Holds only constants, no methods; editing a value changes the string every user of that constant
 * receives, while renaming a field affects only Java references.
 */
public class UmengUtils {
    public static final String showlistShareToWechat = "showlist_sharetowechat";
    public static final String showlistShareToFriends = "showlist_sharetofriends";
    public static final String showlistShareToSina = "showlist_sharetosina";
    /**
     * This value keeps an uppercase QQ while the other values are lowercase; string comparison is
     * case-sensitive, so it must be matched exactly.
     */
    public static final String showlistShareToQQ = "showlist_sharetoQQ";
    public static final String showlistShareToQzone = "showlist_sharetoqzone";
    public static final String showlistService = "showlist_service";
    public static final String showlistLike = "showlist_like";
    public static final String errIm = "err_im";
    public static final String askVoice = "ask_voice";
    public static final String askWords = "ask_words";
    public static final String askPhoto = "ask_photo";
    public static final String showlistApply = "showlist_apply";
    public static final String orderAlipay = "order_alipay";
    public static final String orderWechatpay = "order_wechatpay";
    public static final String settingsOpenTip = "settings_opentip";
    public static final String settingsOffTip = "settings_offtip";
    public static final String overallAsk = "overall_ask";
    public static final String overallSettings = "overall_settings";
    public static final String overallSalon = "overall_salon";
    public static final String overallService = "overall_service";
    public static final String overallOrder = "overall_order";
    public static final String overallShowMore = "overall_show_more";
    /**
     * Field names here keep Show from the overall_show_ prefix, whereas TrackUtils names the same
     * values overallShareToWechat and so on.
     */
    public static final String overallShowShareToWechat = "overall_show_sharetowechat";
    public static final String overallShowShareToFriends = "overall_show_sharetofriends";
    public static final String overallShowShareToSina = "overall_show_sharetosina";
    public static final String overallShowShareToQQ = "overall_show_sharetoQQ";
    public static final String overallShowShareToQzone = "overall_show_sharetoqzone";
    public static final String overallShowLike = "overall_show_like";
    public static final String overallShowService = "overall_show_service";
    public static final String settingsCoupon = "settings_coupon";
    public static final String settingsCouponAdd = "settings_coupon_add";
    public static final String settingsPd = "settings_pd";
    public static final String settingsCs = "settings_cs";
    public static final String askConsultant = "ask_consultant";
    public static final String askChat = "ask_chat";
    public static final String salonOrder = "salon_order";
    public static final String salonCs = "salon_cs";
    public static final String salonSubmit = "salon_submit";
    public static final String serviceOrder = "service_order";
    public static final String serviceCs = "service_cs";
    public static final String serviceSubmit = "service_submit";
    public static final String orderCall = "order_call";
}
