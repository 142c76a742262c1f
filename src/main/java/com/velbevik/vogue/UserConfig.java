/*
 * Persists the logged-in user's profile in the private preferences file "user_vogue" and keeps one
 * cached UserInfo object that reads refresh from it. init only stores the Context; the file is
 * opened lazily by ensurePreferences, and until init has run each method returns false or null, or
 * does nothing. saveUserInfo and clearUserInfo write the file, and getUserInfo copies every stored
 * field into the cached object. Once the cache exists, isLoggedIn, getUserId and getUserIcon
 * refresh just one field of it. saveUserInfo does not update the cache, so other cached fields
 * show a save only after the next getUserInfo call.
 */
package com.velbevik.vogue;

import android.content.Context;
import android.content.SharedPreferences;

import com.velbevik.vogue.data.UserInfo;

/**
 * 存储用户配置的类
 * 
 */
public class UserConfig {

    /**
     * Changing this name starts from an empty file, and every getter then returns its default.
     */
    private static final String PREFS_NAME = "user_vogue"; // 用户信息配置表
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NICKNAME = "user_nickname";
    private static final String KEY_USER_ICON = "user_icon";
    private static final String KEY_USER_GENDER = "user_gender";
    private static final String KEY_USER_BIRDAY_YEAR = "user_birday_year";
    private static final String KEY_USER_BIRDAY_MONTH = "user_birday_month";
    private static final String KEY_USER_BIRDAY_DAY = "user_birday_day";
    private static final String KEY_USER_ADDDATE = "user_adddate";
    private static final String KEY_USER_HEIGHT = "user_height";
    private static final String KEY_USER_WEIGHT = "user_weight";
    private static final String KEY_USER_IDENTITY = "user_identity";

    /**
     * Removed by clearUserInfo but never written or read in this class.
     */
    private static final String KEY_USER_LOCAL_ICON = "user_local_icon";

    /**
     * saveUserInfo writes the nickname under both this key and user_nickname, and getUserInfo
     * reads this key last, so its value is the one the cache ends up with.
     */
    private static final String KEY_USER_NAME = "key_user_name";
    private static final String KEY_USER_SKIN = "key_user_skin";
    private static final String KEY_USER_SENSITIVE = "key_user_sensitive";
    private static final String KEY_USER_CHARACTER = "user_character";

    private static final String KEY_USER_STYLE = "user_style";
    private static final String KEY_USER_COLOR = "user_color";
    private static final String KEY_USER_BRAND = "user_brand";
    private static final String KEY_USER_WAIST = "user_waist";
    private static final String KEY_USER_BUST = "user_bust";
    private static final String KEY_USER_HIP = "user_hip";
    private static final String KEY_USER_SHOULDER = "user_shoulder";
    private static final String KEY_USER_HEAD = "user_head";
    private static final String KEY_USER_PANT = "user_pant";

    private static final String KEY_USER_SLEEVE = "user_sleeve";
    private static final String KEY_USER_CLOTH = "user_cloth";
    private static final String KEY_USER_UPPER_PART = "user_upper_part";
    private static final String KEY_USER_LOWER_PART = "user_lower_part";
    private static final String KEY_USER_SHOE = "user_shoe";

    private static final String KEY_USER_PHOTO_FRONT = "key_user_photo_front";
    private static final String KEY_USER_PHOTO_SIDE = "key_user_photo_side";
    private static final String KEY_USER_PHOTO_UPPER_PART = "key_user_photo_upper_part";
    private static final String KEY_USER_PHOTO_FULL = "key_user_photo_full";
    private static final String KEY_USER_PHOTO_LIFE1 = "key_user_photo_life1";
    private static final String KEY_USER_PHOTO_LIFE2 = "key_user_photo_life2";
    private static final String KEY_USER_PHOTO_LIFE3 = "key_user_photo_life3";
    private static final String KEY_USER_PHOTO_LIFE4 = "key_user_photo_life4";

    /**
     * Read back with a default of 0.
     */
    private static final String KEY_USER_ADDRESS_NUM = "key_user_address_num";

    /**
     * Set by init; while it is null ensurePreferences reports false.
     */
    private Context context;
    /**
     * Opened by ensurePreferences on the first accessor call after init, then reused.
     */
    private SharedPreferences preferences;

    private static UserConfig instance;

    /**
     * Single shared cache; getUserInfo hands out this same mutable object each time, so a change
     * made by one caller is seen by every later reader.
     */
    private UserInfo userInfo;

    /**
     * Created on the first call and reused; init must still be called on it before any data can be
     * read.
     */
    public static UserConfig getInstance() {
        if (instance == null) {
            instance = new UserConfig();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * 判断用户是否已经登录
     * 
     * @return
     */
    public boolean isLoggedIn() {
        boolean result = false;
        if (!ensurePreferences()) {
            return result;
        }

        if (userInfo == null) {
            UserInfo info = getUserInfo();
            result = info.isLogin();
        } else {
            userInfo.setUserid(preferences.getString(KEY_USER_ID, null));
            result = userInfo.isLogin();
        }
        return result;
    }

    /**
     * Follows the same two paths as isLoggedIn: a full load when nothing is cached, else a refresh
     * of the user id only. Returns null before init or when no id is stored.
     */
    public String getUserId() {
        String result = null;
        if (!ensurePreferences()) {
            return null;
        }
        if (userInfo == null) {
            UserInfo info = getUserInfo();
            result = info.getUserid();
        } else {
            userInfo.setUserid(preferences.getString(KEY_USER_ID, null));
            result = userInfo.getUserid();
        }
        return result;
    }

    /**
     * Same pattern as getUserId, but for the icon. Assigning the result to the cache here repeats
     * what getUserInfo has already done.
     */
    public String getUserIcon() {
        String result = null;
        if (!ensurePreferences()) {
            return null;
        }
        if (userInfo == null) {
            userInfo = getUserInfo();
            result = userInfo.getIcon();
        } else {
            userInfo.setIcon(preferences.getString(KEY_USER_ICON, null));
            result = userInfo.getIcon();
        }
        return result;
    }

    /**
     * Writes every profile field in one commit. The passed object does not become the cache; if a
     * cache already exists, its fields keep their old values until getUserInfo runs, apart from
     * the single field that isLoggedIn, getUserId or getUserIcon re-reads.
     */
    public void saveUserInfo(UserInfo userInfo) {
        if (!ensurePreferences()) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_USER_ID, userInfo.getUserid());
        editor.putString(KEY_USER_NICKNAME, userInfo.getNickname());
        editor.putString(KEY_USER_ICON, userInfo.getIcon());
        editor.putInt(KEY_USER_GENDER, userInfo.getGender());
        editor.putInt(KEY_USER_BIRDAY_YEAR, userInfo.getBirday_year());
        editor.putInt(KEY_USER_BIRDAY_MONTH, userInfo.getBirday_month());
        editor.putInt(KEY_USER_BIRDAY_DAY, userInfo.getBirday_day());
        editor.putString(KEY_USER_ADDDATE, userInfo.getAdddate());

        editor.putString(KEY_USER_NAME, userInfo.getNickname());
        editor.putInt(KEY_USER_HEIGHT, userInfo.getHeight());
        // Weight is narrowed to float for storage and read back as float, so any precision beyond
        // float is lost.
        editor.putFloat(KEY_USER_WEIGHT, (float) userInfo.getWeight());
        editor.putString(KEY_USER_IDENTITY, userInfo.getIdentity());
        editor.putInt(KEY_USER_SKIN, userInfo.getSkin());
        editor.putInt(KEY_USER_SENSITIVE, userInfo.getSensitive());
        editor.putString(KEY_USER_CHARACTER, userInfo.getCharacter());

        editor.putString(KEY_USER_STYLE, userInfo.getStyle());
        editor.putString(KEY_USER_COLOR, userInfo.getColor());
        editor.putString(KEY_USER_BRAND, userInfo.getBrand());
        editor.putString(KEY_USER_WAIST, userInfo.getWaistlines());
        editor.putString(KEY_USER_BUST, userInfo.getBust());
        editor.putString(KEY_USER_HIP, userInfo.getHip());
        editor.putString(KEY_USER_SHOULDER, userInfo.getShoulder());

        editor.putString(KEY_USER_HEAD, userInfo.getHead());
        editor.putString(KEY_USER_PANT, userInfo.getPants());
        editor.putString(KEY_USER_SLEEVE, userInfo.getSleeve());
        editor.putString(KEY_USER_CLOTH, userInfo.getClothes());
        editor.putString(KEY_USER_UPPER_PART, userInfo.getUpperpart());
        editor.putString(KEY_USER_LOWER_PART, userInfo.getDownpart());
        editor.putString(KEY_USER_SHOE, userInfo.getShoe());

        editor.putString(KEY_USER_PHOTO_FRONT, userInfo.getPhoto_front());
        editor.putString(KEY_USER_PHOTO_SIDE, userInfo.getPhoto_side());
        editor.putString(KEY_USER_PHOTO_UPPER_PART, userInfo.getPhoto_upper());
        editor.putString(KEY_USER_PHOTO_FULL, userInfo.getPhoto_full());
        editor.putString(KEY_USER_PHOTO_LIFE1, userInfo.getPhoto_life1());
        editor.putString(KEY_USER_PHOTO_LIFE2, userInfo.getPhoto_life2());
        editor.putString(KEY_USER_PHOTO_LIFE3, userInfo.getPhoto_life3());
        editor.putString(KEY_USER_PHOTO_LIFE4, userInfo.getPhoto_life4());

        editor.putInt(KEY_USER_ADDRESS_NUM, userInfo.getAddressnum());

        editor.commit();
    }

    /**
     * Removes every profile key in one commit, including the local icon key that saveUserInfo
     * never writes. Then, if a cache exists, it calls reset on that same object instead of
     * replacing it, so callers still holding it share the reset.
     */
    public void clearUserInfo() {
        if (!ensurePreferences()) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(KEY_USER_ID);
        editor.remove(KEY_USER_NICKNAME);
        editor.remove(KEY_USER_ICON);
        editor.remove(KEY_USER_GENDER);
        editor.remove(KEY_USER_BIRDAY_YEAR);
        editor.remove(KEY_USER_BIRDAY_MONTH);
        editor.remove(KEY_USER_BIRDAY_DAY);
        editor.remove(KEY_USER_ADDDATE);

        editor.remove(KEY_USER_LOCAL_ICON);

        editor.remove(KEY_USER_NAME);
        editor.remove(KEY_USER_WEIGHT);
        editor.remove(KEY_USER_HEIGHT);
        editor.remove(KEY_USER_IDENTITY);
        editor.remove(KEY_USER_SENSITIVE);
        editor.remove(KEY_USER_SKIN);
        editor.remove(KEY_USER_CHARACTER);

        editor.remove(KEY_USER_STYLE);
        editor.remove(KEY_USER_COLOR);
        editor.remove(KEY_USER_BRAND);
        editor.remove(KEY_USER_WAIST);
        editor.remove(KEY_USER_BUST);
        editor.remove(KEY_USER_HIP);
        editor.remove(KEY_USER_SHOULDER);

        editor.remove(KEY_USER_HEAD);
        editor.remove(KEY_USER_PANT);
        editor.remove(KEY_USER_SLEEVE);
        editor.remove(KEY_USER_CLOTH);
        editor.remove(KEY_USER_UPPER_PART);
        editor.remove(KEY_USER_LOWER_PART);
        editor.remove(KEY_USER_SHOE);

        editor.remove(KEY_USER_PHOTO_FRONT);
        editor.remove(KEY_USER_PHOTO_SIDE);
        editor.remove(KEY_USER_PHOTO_UPPER_PART);
        editor.remove(KEY_USER_PHOTO_FULL);
        editor.remove(KEY_USER_PHOTO_LIFE1);
        editor.remove(KEY_USER_PHOTO_LIFE2);
        editor.remove(KEY_USER_PHOTO_LIFE3);
        editor.remove(KEY_USER_PHOTO_LIFE4);

        editor.remove(KEY_USER_ADDRESS_NUM);
        editor.commit();

        if (userInfo != null) {
            userInfo.reset();
        }
    }

    /**
     * Returns the cache as it is, without re-reading the file. Only when nothing is cached does it
     * load, and that load returns null before init.
     */
    public UserInfo getUserInfoFromInstance() {
        return userInfo == null ? getUserInfo() : userInfo;
    }

    /**
     * Reuses the cached object if one exists and overwrites all of its fields from the file.
     * Missing keys give null for strings, -1 for gender and 0 for the other numbers, so after
     * clearUserInfo the object holds exactly those defaults.
     */
    public UserInfo getUserInfo() {
        if (!ensurePreferences()) {
            return null;
        }
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setUserid(preferences.getString(KEY_USER_ID, null));
        userInfo.setNickname(preferences.getString(KEY_USER_NICKNAME, null));
        userInfo.setIcon(preferences.getString(KEY_USER_ICON, null));
        userInfo.setGender(preferences.getInt(KEY_USER_GENDER, -1));
        userInfo.setBirday_year(preferences.getInt(KEY_USER_BIRDAY_YEAR, 0));
        userInfo.setBirday_month(preferences.getInt(KEY_USER_BIRDAY_MONTH, 0));
        userInfo.setBirday_day(preferences.getInt(KEY_USER_BIRDAY_DAY, 0));
        userInfo.setAdddate(preferences.getString(KEY_USER_ADDDATE, null));

        // Replaces the nickname just read from user_nickname with the value under key_user_name;
        // after saveUserInfo both keys hold the same value.
        userInfo.setNickname(preferences.getString(KEY_USER_NAME, null));
        userInfo.setHeight(preferences.getInt(KEY_USER_HEIGHT, 0));
        userInfo.setWeight(preferences.getFloat(KEY_USER_WEIGHT, 0));
        userInfo.setIdentity(preferences.getString(KEY_USER_IDENTITY, null));
        userInfo.setSensitive(preferences.getInt(KEY_USER_SENSITIVE, 0));
        userInfo.setSkin(preferences.getInt(KEY_USER_SKIN, 0));
        userInfo.setCharacter(preferences.getString(KEY_USER_CHARACTER, null));

        userInfo.setStyle(preferences.getString(KEY_USER_STYLE, null));
        userInfo.setColor(preferences.getString(KEY_USER_COLOR, null));
        userInfo.setBrand(preferences.getString(KEY_USER_BRAND, null));
        userInfo.setWaistlines(preferences.getString(KEY_USER_WAIST, null));
        userInfo.setBust(preferences.getString(KEY_USER_BUST, null));
        userInfo.setHip(preferences.getString(KEY_USER_HIP, null));
        userInfo.setShoulder(preferences.getString(KEY_USER_SHOULDER, null));

        userInfo.setHead(preferences.getString(KEY_USER_HEAD, null));
        userInfo.setPants(preferences.getString(KEY_USER_PANT, null));
        userInfo.setSleeve(preferences.getString(KEY_USER_SLEEVE, null));
        userInfo.setClothes(preferences.getString(KEY_USER_CLOTH, null));
        userInfo.setUpperpart(preferences.getString(KEY_USER_UPPER_PART, null));
        userInfo.setDownpart(preferences.getString(KEY_USER_LOWER_PART, null));
        userInfo.setShoe(preferences.getString(KEY_USER_SHOE, null));

        userInfo.setPhoto_front(preferences.getString(KEY_USER_PHOTO_FRONT, null));
        userInfo.setPhoto_side(preferences.getString(KEY_USER_PHOTO_SIDE, null));
        userInfo.setPhoto_full(preferences.getString(KEY_USER_PHOTO_FULL, null));
        userInfo.setPhoto_upper(preferences.getString(KEY_USER_PHOTO_UPPER_PART, null));
        userInfo.setPhoto_life1(preferences.getString(KEY_USER_PHOTO_LIFE1, null));
        userInfo.setPhoto_life2(preferences.getString(KEY_USER_PHOTO_LIFE2, null));
        userInfo.setPhoto_life3(preferences.getString(KEY_USER_PHOTO_LIFE3, null));
        userInfo.setPhoto_life4(preferences.getString(KEY_USER_PHOTO_LIFE4, null));

        userInfo.setAddressnum(preferences.getInt(KEY_USER_ADDRESS_NUM, 0));
        return userInfo;
    }

    /**
     * Returns false while no Context is set; otherwise it opens the file on the first call and
     * keeps it for later calls.
     */
    private boolean ensurePreferences() {
        if (context == null) {
            return false;
        }
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return true;
    }
}
