/*
 * Keeps the app's persisted settings and one-time flags in the private SharedPreferences file
 * "setting", behind one lazily created shared instance. init must be called with a Context before
 * any getter or setter, because every accessor goes through the preferences field that only init
 * assigns. Each value has its own key constant and a default that its getter returns when the key
 * was never written, so renaming a key string loses the stored value. Most setters write
 * synchronously with commit, while isFirstIn and setFirstIn use apply. The download-app keys form
 * a small record whose url, icon, title and package name are written together by
 * saveDownloadAppInfo.
 */
package com.velbevik.vogue;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

import com.velbevik.vogue.data.DownloadAppInfo;

/**
 * 存储程序配置的类
 * 
 */
public class Config {

    /**
     * Same value as Context.MODE_PRIVATE, so the file is opened for this app only.
     */
    public static final int MODE_PRIVATE = 0;

    /**
     * Name of the preferences file; changing it starts from an empty file and every getter falls
     * back to its default.
     */
    private static final String PREFS_NAME = "setting"; // 配置表

    // ###########关于用户的设置############//
    private static final String KEY_LAST_VERSION_CODE = "last_version_code"; // 存储上个版本的版本代码
    /**
     * The first-run flags from here down to hair move all default to true in their getters, so a
     * fresh install sees each guide until the matching setter stores false.
     */
    private static final String KEY_FIRST_CAMERA = "first_camera"; // 是否第一次运行拍照功能

    private static final String KEY_FIRST_MZ = "first_mz"; // 是否第一次运行美妆功能引导界面

    private static final String KEY_IS_FIRST_MAKEUP = "is_first_makeup"; // 是否首次进入美妆功能
    private static final String KEY_IS_FIRST_ADJUST = "is_first_adjust"; // 是否首次进入美型
    private static final String KEY_IS_FIRST_HAIR_POINT = "is_first_hair_point"; // 是否首次进入美发(点选)
    private static final String KEY_IS_FIRST_HAIR_MOVE = "is_first_hair_move"; // 是否首次进入美发(移动)
    /**
     * auto_save and direct_to_camera default to false in their getters, while system_album
     * defaults to true.
     */
    private static final String KEY_AUTO_SAVE = "auto_save"; // 是否自动保存
    private static final String KEY_SYSTEM_ALBUM = "system_album"; // 是否直接转到系统相册

    private static final String KEY_DIRECT_TO_CAMERA = "direct_to_camera"; // 是否直接进入拍照
    private static final String KEY_IS_SHOW_ADJUST_FACE_SAMPLE = "is_show_adjust_face_sample"; // 是否显示调整脸型的示例

    // ###########关于用户的设置############//
    private static final String KEY_IS_FIRST_UNDO = "is_first_undo";// 是否为首次提示回退

    // ###########关于约定############//
    private static final String KEY_NEED_SHOW_CLAUSE = "need_show_clause"; // 是否要显示约定
    // ###########关于请求数据相关############//
    private static final String KEY_GMID = "gmid"; // GMID
    /**
     * Held as a String, unlike the int last_version_code; its getter falls back to "1.0.0" when
     * nothing is stored.
     */
    private static final String KEY_UPDATE_VERSION_CODE = "update_version_code"; // 更新检测的版本代码
    /**
     * Both badge flags default to false, so no badge shows until a setter stores true.
     */
    private static final String KEY_SETTING_NEW = "setting_new"; // 设置新提示
    private static final String KEY_UPDATE_NEW = "update_new"; // 更新新提示

    // ###########关于下载应用的相关############//
    private static final String KEY_DOWNLOADAPP_VALID = "key_downloaapp_vaild";
    /**
     * The id and file path of this record are not written by saveDownloadAppInfo; they have their
     * own setters.
     */
    private static final String KEY_DOWNLOADAPP_PACKAGENAME = "key_downloadapp_packagename";
    private static final String KEY_DOWNLOADAPP_TITLE = "key_downloadapp_title";
    private static final String KEY_DOWNLOADAPP_URL = "key_downloadapp_url";
    private static final String KEY_DOWNLOADAPP_ICON = "key_downloadapp_icon";
    private static final String KEY_DOWNLOADAPP_ID = "key_downloadapp_id";
    private static final String KEY_DOWNLOADAPP_FILEPATH = "key_downloadapp_filepath";

    // ###########关于动画############//
    private static final String KEY_IS_FIRST_ANIMATION = "is_first_animation"; // 是否首次动画

    /**
     * Kept so checkVersionChanged can ask Common for the current version code.
     */
    private Context context;
    /**
     * Null until init runs; no accessor checks it, so calling one before init throws
     * NullPointerException.
     */
    private SharedPreferences preferences;

    /**
     * Created on the first getInstance call and returned to every later caller.
     */
    private static Config instance;

    /**
     * The returned instance cannot read or write anything until init has been called on it once.
     */
    public static Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    /**
     * Opens the preferences file through the given context; calling it again opens the same named
     * file.
     */
    public void init(Context context) {
        this.context = context;
        this.preferences = this.context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    }

    public void release() {
    }

    /**
     * 是否首次进入，isMarkValid为true时会清除首次标记。
     * 
     * @return
     */
    public boolean isFirstIn(String key, boolean isMarkValid) {
        boolean result = preferences.getBoolean("FIRSTIN-" + key, true);
        if (result && isMarkValid) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("FIRSTIN-" + key, false);
            // apply updates the in-memory values at once and writes to disk in the background, so
            // an immediate second call already sees false.
            editor.apply();
        }
        return result;
    }

    /**
     * Writes the same prefixed key that isFirstIn reads; passing true makes the next isFirstIn
     * return true again.
     */
    public void setFirstIn(String key, boolean isValid) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("FIRSTIN-" + key, isValid);
        editor.apply();
    }

    /**
     * 检查版本是否发生了变化。 本函数会更新记录的版本代码
     * 
     * @return 变化为true，否则false
     */
    public boolean checkVersionChanged() {
        boolean changed = false;
        int currentVersion = Common.getAppVersionCode(context);
        int lastVersion = preferences.getInt(KEY_LAST_VERSION_CODE, 0);

        if (currentVersion != lastVersion) { // 版本发生了变化
            changed = true;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(KEY_LAST_VERSION_CODE, currentVersion); // 更新版本代码
            // commit writes synchronously, so the new code is on disk before the method returns.
            editor.commit();
        }

        return changed;
    }

    /**
     * 是否第一次进入拍照
     * 
     * @return
     */
    public boolean isFirstCamera() {
        return preferences.getBoolean(KEY_FIRST_CAMERA, true);
    }

    public void setFirstCamera(boolean isFirstCamera) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_FIRST_CAMERA, isFirstCamera);
        editor.commit();
    }

    /**
     * 是否第一次进入美妆
     * 
     * @return
     */
    public boolean isFirstMeiZhuang() {
        return preferences.getBoolean(KEY_FIRST_MZ, true);
    }

    public void setFirstMeiZhuang(boolean isFirst) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_FIRST_MZ, isFirst);
        editor.commit();
    }

    public boolean isFirstMakeup() {
        return preferences.getBoolean(KEY_IS_FIRST_MAKEUP, true);
    }

    public void setFirstMakeup(boolean isFirstMakeup) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_IS_FIRST_MAKEUP, isFirstMakeup);
        editor.commit();
    }

    public boolean isFirstAdjust() {
        return preferences.getBoolean(KEY_IS_FIRST_ADJUST, true);
    }

    public void setFirstAdjust(boolean state) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_IS_FIRST_ADJUST, state);
        editor.commit();
    }

    public boolean isFirstHairEdit() {
        return preferences.getBoolean(KEY_IS_FIRST_HAIR_POINT, true);
    }

    public void setFirstHairEdit(boolean state) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_IS_FIRST_HAIR_POINT, state);
        editor.commit();
    }

    public boolean isFirstHairMove() {
        return preferences.getBoolean(KEY_IS_FIRST_HAIR_MOVE, true);
    }

    public void setFirstHairMove(boolean state) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_IS_FIRST_HAIR_MOVE, state);
        editor.commit();
    }

    public boolean isAutoSave() {
        return preferences.getBoolean(KEY_AUTO_SAVE, false);
    }

    public void setAutoSave(boolean state) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_AUTO_SAVE, state);
        editor.commit();
    }

    public boolean isSystemAlbum() {
        return preferences.getBoolean(KEY_SYSTEM_ALBUM, true);
    }

    public void setSystemAlbum(boolean state) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_SYSTEM_ALBUM, state);
        editor.commit();
    }

    public boolean isDirectToCamera() {
        return preferences.getBoolean(KEY_DIRECT_TO_CAMERA, false);
    }

    public void setDirectToCamera(boolean state) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_DIRECT_TO_CAMERA, state);
        editor.commit();
    }

    public boolean isShowAdjustFaceSample() {
        return preferences.getBoolean(KEY_IS_SHOW_ADJUST_FACE_SAMPLE, true);
    }

    public void setShowAdjustFaceSample(boolean state) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_IS_SHOW_ADJUST_FACE_SAMPLE, state);
        editor.commit();
    }

    public boolean isFirstUndo() {
        return preferences.getBoolean(KEY_IS_FIRST_UNDO, true);
    }

    public void setFirstUndo(boolean isFirstUndo) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_IS_FIRST_UNDO, isFirstUndo);
        editor.commit();
    }

    public void setGmid(String gmid) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_GMID, gmid);
        editor.commit();
    }

    /**
     * Null until setGmid has stored a value.
     */
    public String getGmid() {
        return preferences.getString(KEY_GMID, null);
    }

    public void setUpdateVersionCode(String version) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_UPDATE_VERSION_CODE, version);
        editor.commit();

    }

    public String getUpdateVersionCode() {
        return preferences.getString(KEY_UPDATE_VERSION_CODE, "1.0.0");
    }

    /**
     * 设置设置的新提示
     */
    public void setSettingNew(boolean isNew) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_SETTING_NEW, isNew);
        editor.commit();
    }

    public boolean isSettingNew() {
        return preferences.getBoolean(KEY_SETTING_NEW, false);
    }

    /**
     * 设置更新的新提示
     */
    public void setUpdateNew(boolean isNew) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_UPDATE_NEW, isNew);
        editor.commit();
    }

    public boolean isUpdateNew() {
        return preferences.getBoolean(KEY_UPDATE_NEW, false);
    }

    /**
     * False by default, and set back to false by every saveDownloadAppInfo call.
     */
    public boolean getDownloadAppValid() {
        return preferences.getBoolean(KEY_DOWNLOADAPP_VALID, false);
    }

    public void setDownloadAppValid(boolean vaild) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_DOWNLOADAPP_VALID, vaild);
        editor.commit();
    }

    /**
     * The valid flag is set to false in the same commit as the new url, icon and package name. The
     * entry therefore reads as invalid until setDownloadAppValid(true) is called. The title is
     * stored as well. Id and file path keep whatever they held before.
     */
    public void saveDownloadAppInfo(DownloadAppInfo downloadAppInfo) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_DOWNLOADAPP_VALID, false);
        editor.putString(KEY_DOWNLOADAPP_URL, downloadAppInfo.getUrl());
        editor.putString(KEY_DOWNLOADAPP_ICON, downloadAppInfo.getIcon());
        editor.putString(KEY_DOWNLOADAPP_TITLE, downloadAppInfo.getTitle());
        editor.putString(KEY_DOWNLOADAPP_PACKAGENAME, downloadAppInfo.getPackagename());
        editor.commit();
    }

    /**
     * These four getters return null until saveDownloadAppInfo has run once.
     */
    public String getDownloadAppUrl() {
        return preferences.getString(KEY_DOWNLOADAPP_URL, null);
    }

    public String getDownloadAppIcon() {
        return preferences.getString(KEY_DOWNLOADAPP_ICON, null);
    }

    public String getDownloadAppTitle() {
        return preferences.getString(KEY_DOWNLOADAPP_TITLE, null);
    }

    public String getDownloadAppPackageName() {
        return preferences.getString(KEY_DOWNLOADAPP_PACKAGENAME, null);
    }

    public void setDownloadAppId(long id) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_DOWNLOADAPP_ID, id);
        editor.commit();
    }

    /**
     * The primitive is boxed on return; -1 means no id has been stored.
     */
    public Long getDownloadAppId() {
        return preferences.getLong(KEY_DOWNLOADAPP_ID, -1L);
    }

    public void setDownloadAppFilePath(String filepath) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_DOWNLOADAPP_FILEPATH, filepath);
        editor.commit();
    }

    public String getDownloadAppFilePath() {
        // Null until setDownloadAppFilePath has stored a path.
        return preferences.getString(KEY_DOWNLOADAPP_FILEPATH, null);
    }

    /**
     * 保存首次动画
     */
    public void setIsFirstAnimation(boolean isFirstAnimation) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_IS_FIRST_ANIMATION, isFirstAnimation);
        editor.commit();
    }

    public boolean isFirstAnimation() {
        // Defaults to true, so the animation counts as first until setIsFirstAnimation(false) is
        // stored.
        return preferences.getBoolean(KEY_IS_FIRST_ANIMATION, true);
    }

    public boolean isNeedShowClause() {
        // Defaults to true, so the clause is due until setNeedShowClause(false) is stored.
        return preferences.getBoolean(KEY_NEED_SHOW_CLAUSE, true);
    }

    public void setNeedShowClause(boolean isNeed) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_NEED_SHOW_CLAUSE, isNeed);
        editor.commit();
    }

    // ############################################################################
    // 消息提示
    // ############################################################################
    private static final String KEY_DATE_MESSAGE_SHOWN = "date_message_shown"; // 当天已提示过了没
    private static final String KEY_IS_NEW_ADVISOR_MESSAGE = "key_is_new_advisor_message";
    private static final String KEY_IS_NEW_SERVICE_MESSAGE = "key_is_new_service_message";
    private static final String KEY_IS_NEW_COUPON = "key_is_new_coupon";
    private static final String KEY_LAST_COUPON_ID = "key_last_coupon_id";

    /**
     * 保存当天已提示消息的日期
     */
    public void saveDateMessageShown() {
        // Time.setToNow fills the fields in the device's current time zone.
        Time today = new Time();
        today.setToNow();
        // Year, month and day are joined as plain numbers with no separator or zero padding, and
        // Time.month counts from 0; with month index 2 and day 7 the part after the year is "27".
        // Any caller comparing against getDateMessageShown has to build today's string the same
        // way.
        String date = "" + today.year + today.month + today.monthDay;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_DATE_MESSAGE_SHOWN, date);
        editor.commit();
    }

    /**
     * Null until saveDateMessageShown has run once.
     */
    public String getDateMessageShown() {
        return preferences.getString(KEY_DATE_MESSAGE_SHOWN, null);
    }

    /**
     * 是否有新的顾问消息
     * 
     * @return
     */
    public boolean getIsNewAdvisorMessage() {
        // The advisor, service and coupon flags all default to false, so nothing reads as new
        // until a setter stores true.
        return preferences.getBoolean(KEY_IS_NEW_ADVISOR_MESSAGE, false);
    }

    public void setIsNewAdvisorMessage(boolean isNew) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_IS_NEW_ADVISOR_MESSAGE, isNew);
        editor.commit();
    }

    /**
     * 是否有新的接单消息
     * 
     * @return
     */
    public boolean getIsNewServiceMessage() {
        return preferences.getBoolean(KEY_IS_NEW_SERVICE_MESSAGE, false);
    }

    public void setIsNewServiceMessage(boolean isNew) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_IS_NEW_SERVICE_MESSAGE, isNew);
        editor.commit();
    }

    /**
     * 是否有新的优惠券
     * 
     * @return
     */
    public boolean getIsNewCoupon() {
        return preferences.getBoolean(KEY_IS_NEW_COUPON, false);
    }

    public void setIsNewCoupon(boolean isNew) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_IS_NEW_COUPON, isNew);
        editor.commit();
    }

    public void setLastCouponId(String id) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_LAST_COUPON_ID, id);
        editor.commit();
    }

    public String getLastCouponId() {
        // Null until setLastCouponId has stored an id.
        return preferences.getString(KEY_LAST_COUPON_ID, null);
    }
}
