/*
 * Stores the reader's own preferences in the private "readsettings" SharedPreferences file and
 * pushes settings owned by the FBReader engine straight into it. Each instance opens the
 * preferences and a single Editor, takes the FBReaderApp singleton and refills the static
 * wallpaper-to-text-colour map, so that map is empty until the first instance is built. Setters
 * that change rendering write an engine option and then clear text caches or reset the view widget
 * before repainting. Flip animation, flip direction and auto subscribe live only in engine
 * options, not in this class's preferences file.
 */
package com.ixneren.reader.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.KeyEvent;

import java.io.File;
import java.util.HashMap;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.ScrollingPreferences;
import org.geometerplus.zlibrary.core.util.ZLColor;
import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.text.view.style.ZLTextBaseStyle;
import org.geometerplus.zlibrary.text.view.style.ZLTextStyleCollection;

public class ReadSettingsSharedPreferencesUtils
{

    private SharedPreferences sp;
    /**
     * One Editor, obtained in the constructor, is reused by every save method, and each save
     * commits synchronously right after its put.
     */
    private SharedPreferences.Editor editor;
    private static final int MODE = Context.MODE_PRIVATE;
    /**
     * Scratch slot that readStr fills and returns; it holds no state between calls.
     */
    private String getStr;
    private Context mContext;

    private static final String appPrefs = "readsettings";

    /**
     * Screen sleep timeouts in milliseconds, e.g. SLEEPTIME_3 = 1000 * 60 * 3 = 180000.
     * SLEEPTIME_NONE uses Integer.MAX_VALUE as the no-sleep value.
     */
    public static final int SLEEPTIME_1 = 1000 * 60;
    public static final int SLEEPTIME_3 = 1000 * 60 * 3;
    public static final int SLEEPTIME_5 = 1000 * 60 * 5;
    public static final int SLEEPTIME_10 = 1000 * 60 * 10;
    public static final int SLEEPTIME_NONE = Integer.MAX_VALUE;

    /**
     * Direction codes accepted by saveReadFontSize.
     */
    public static final int FONTSIZE_SMALLER = 1;
    public static final int FONTSIZE_LARGER = 2;

    private static final String SLEEPTIME = "sleeptime";
    private static final String ORIENTATION = "orientation";
    private static final String AUTO_READLIGHT = "auto_read_light";// 自动阅读灯光
    private static final String isAutoSubscribe = "isautosubscribe";// 是否自动订阅
    private static final String isKeyFlip = "iskeyflip";// 是否开启按键翻页
    private static final String READWALLPAPER = "read_background";// 阅读背景壁纸
    public static final String READPROGRESS = "read_progress";// 阅读进度
    private static final String SCREENSTATUS = "screenstatus";
    public static final String FONTFAMILY = "fontfamily";

    /**
     * Maps each built-in wallpaper asset path to the regular text colour applied with it. It also
     * serves as the list of accepted wallpaper values in getReadWallpaper and
     * updateReadStyleSettings. Because it is static, all instances share it and every constructor
     * puts the same entries again.
     */
    private static HashMap<String, ZLColor> wallpapers = new HashMap<String, ZLColor>();

    public static final String READWALLPAPER_BG = "wallpapers/book_page_bg.png";
    public static final String READWALLPAPER_BG1 = "wallpapers/book_page_bg1.png";
    public static final String READWALLPAPER_BG2 = "wallpapers/book_page_bg2.png";
    public static final String READWALLPAPER_BG3 = "wallpapers/book_page_bg3.png";
    public static final String READWALLPAPER_BG4 = "wallpapers/book_page_bg4.jpg";
    public static final String READWALLPAPER_BLACK = "wallpapers/black.jpg";

    public static final String READFONTSTYLE = "read_fontstyle";

    public static final String READFONTSTYLE_JC = "jc";
    public static final String READFONTSTYLE_BZ = "bz";
    public static final String READFONTSTYLE_XD = "xd";

    public static final String READFONTSIZE = "read_fontsize";
    public static final String READFLIPANIMATION = "read_flipanimation";
    public static final String READFLIPANIMATION_FZ = "curl";
    public static final String READFLIPANIMATION_HD = "shift";
    public static final String READFLIPANIMATION_YD = "slide";
    public static final String READFLIPANIMATION_NONE = "none";

    private FBReaderApp myReader;

    public ReadSettingsSharedPreferencesUtils(Context ctx)
    {
        sp = ctx.getSharedPreferences(appPrefs, MODE);
        editor = sp.edit();
        myReader = (FBReaderApp) FBReaderApp.Instance();
        mContext = ctx;
        // Fills the static map; getWallPaperTextColor returns null for every key until some
        // instance has been constructed.
        registWallpaper();
    }

    private void registWallpaper()
    {
        wallpapers.put(READWALLPAPER_BG, new ZLColor(39, 1, 0));
        wallpapers.put(READWALLPAPER_BG1, new ZLColor(39, 1, 0));
        wallpapers.put(READWALLPAPER_BG2, new ZLColor(39, 1, 0));
        wallpapers.put(READWALLPAPER_BG3, new ZLColor(39, 1, 0));
        wallpapers.put(READWALLPAPER_BG4, new ZLColor(114, 68, 35));
        wallpapers.put(READWALLPAPER_BLACK, new ZLColor(91, 93, 90));
    }

    /**
     * Returns null for any path that is not one of the registered wallpaper assets.
     */
    public static ZLColor getWallPaperTextColor(String key)
    {
        return wallpapers.get(key);
    }

    public SharedPreferences getSharedPreferences()
    {
        return this.sp;
    }

    /**
     * Returns commit()'s result, which is true when the write reached storage; the other save
     * methods discard it. Passing a null Boolean fails when it is unboxed for putBoolean.
     */
    public boolean saveBool(String key, Boolean bln)
    {
        editor.putBoolean(key, bln);
        return editor.commit();
    }

    public boolean readBool(String key, boolean def)
    {
        return sp.getBoolean(key, def);
    }

    public boolean readBool(String key)
    {
        return sp.getBoolean(key, false);
    }

    public void saveStr(String key, String valNew)
    {
        editor.putString(key, valNew);
        editor.commit();
    }

    /**
     * A missing key and a getString exception (for example, a non-string value stored under the
     * key) both yield an empty string, so callers never get null for an absent key.
     */
    public String readStr(String key)
    {
        try
        {
            getStr = sp.getString(key, "");
        }
        catch (Exception ex)
        {
            getStr = "";
        }
        return getStr;
    }

    public void register(SharedPreferences.OnSharedPreferenceChangeListener onSh)
    {
        sp.registerOnSharedPreferenceChangeListener(onSh);
    }

    public void saveInt(String key, int val)
    {
        editor.putInt(key, val);
        editor.commit();
    }

    public int readInt(String key, int defVal)
    {
        return sp.getInt(key, defVal);
    }

    public void saveFloat(String key, float val)
    {
        editor.putFloat(key, val);
        editor.commit();
    }

    /**
     * Returns 0 when the key is absent.
     */
    public float readFloat(String key)
    {
        return sp.getFloat(key, 0);
    }

    public void saveLong(String key, long val)
    {
        editor.putLong(key, val);
        editor.commit();
    }

    public long readLong(String key, long defValue)
    {
        return sp.getLong(key, defValue);
    }

    /**
     * 记住阅读字体
     * 
     * @param fontStyle 字体类型
     * @param scale 间距
     */
    public void saveReadFontStyle(String fontStyle, int scale)
    {
        // Only the style code is persisted here. The scale goes into the engine's base-style
        // line-space option, and caches are cleared before the repaint so text laid out with the
        // old spacing is not reused.
        saveStr(READFONTSTYLE, fontStyle);
        ZLTextStyleCollection myCollection = ZLTextStyleCollection.Instance();
        ZLTextBaseStyle myBaseStyle = myCollection.getBaseStyle();
        myBaseStyle.LineSpaceOption.setValue(scale);
        myReader.clearTextCaches();
        myReader.getViewWidget().repaint();
    }

    /**
     * 获取阅读字体
     * 
     * @return
     */
    public String getReadFontStyle()
    {
        return readStr(READFONTSTYLE);
    }

    /**
     * 改变字体大小
     * 
     * @param sign 方向
     */
    public void saveReadFontSize(int sign)
    {
        int size = 0;
        ZLTextStyleCollection myCollection = ZLTextStyleCollection.Instance();
        ZLTextBaseStyle myBaseStyle = myCollection.getBaseStyle();
        int oldSize = myBaseStyle.FontSizeOption.getValue();
        // Steps by one within 16..72, e.g. 40 with FONTSIZE_LARGER becomes 41, 16 with
        // FONTSIZE_SMALLER stays 16, and 72 with FONTSIZE_LARGER stays 72.
        if (sign == FONTSIZE_SMALLER)
        {
            if (oldSize > 16)
                size = oldSize - 1;
            else
                size = oldSize;
        }
        if (sign == FONTSIZE_LARGER)
        {
            if (oldSize < 72)
                size = oldSize + 1;
            else
                size = oldSize;
        }
        // The size is kept in the engine's FontSizeOption, not in this class's preferences.
        myBaseStyle.FontSizeOption.setValue(size);
        myReader.clearTextCaches();
        myReader.getViewWidget().repaint();
    }

    /**
     * 是否开启自动阅读灯光，
     * 
     * @param bln true开启，false则为关闭
     */
    public void saveAutoReadLight(boolean bln)
    {
        saveBool(AUTO_READLIGHT, bln);
    }

    /**
     * 是否开启自动阅读灯光，
     * 
     * @return true开启，false则为关闭
     */
    public boolean getAutoReadLight()
    {
        // Defaults to on until a value is saved.
        return readBool(AUTO_READLIGHT, true);
    }

    /**
     * 设置阅读背景壁纸
     * 
     * @param path
     */
    public void saveReadWallpaper(String path)
    {
        saveStr(READWALLPAPER, path);
        // Choosing a wallpaper also sets the lamp switch on, so getSwitchLamp reads true
        // afterwards.
        saveBool(SCREENSTATUS, true);
        //界面更新
        myReader.getColorProfile().WallpaperOption.setValue(path);
        // The text colour paired with the path in the wallpapers map is applied together with the
        // wallpaper.
        myReader.getColorProfile().RegularTextOption.setValue(wallpapers.get(path));
        myReader.getViewWidget().reset();
        myReader.getViewWidget().repaint();
    }

    /**
     * 获取阅读背景壁纸
     * 
     * @return
     */
    public String getReadWallpaper()
    {
        // An unset key reads as an empty string, which is not in the map, so a fresh install gets
        // READWALLPAPER_BG. Unlike updateReadStyleSettings, this method does not write the
        // fallback back.
        String path = readStr(READWALLPAPER);
        if (!wallpapers.containsKey(path))
        {
            path = READWALLPAPER_BG;
        }
        return path;
    }

    /**
     * 更新阅读背景设置信息
     */
    public void updateReadStyleSettings()
    {
        // A missing or unknown stored wallpaper is repaired by saving the default, which also sets
        // the lamp on and repaints. A valid stored value is left alone and nothing is repainted.
        String readWallpaper = readStr(READWALLPAPER);
        if (!wallpapers.containsKey(readWallpaper))
        {
            // 不是设置的背景，则使用默认背景
            saveReadWallpaper(READWALLPAPER_BG);
        }
    }

    /**
     * 开关图标保存
     * 
     * @param bln true开启，false关闭
     */
    public void saveSwitchLamp(boolean bln)
    {
        // When on, the stored wallpaper (or the default from getReadWallpaper) is applied again.
        // When off, the black asset replaces it in the engine only, so the saved wallpaper
        // preference survives for switching back on.
        saveBool(SCREENSTATUS, bln);
        if (bln)
        {
            // 打开
            String bgPicPath = getReadWallpaper();
            myReader.getColorProfile().WallpaperOption.setValue(bgPicPath);
            myReader.getColorProfile().RegularTextOption.setValue(wallpapers.get(bgPicPath));
        }
        else
        {
            // 关闭,背景设置为黑色
            myReader.getColorProfile().WallpaperOption.setValue(READWALLPAPER_BLACK);
            myReader.getColorProfile().RegularTextOption.setValue(wallpapers.get(READWALLPAPER_BLACK));
        }
        myReader.getViewWidget().reset();
        myReader.getViewWidget().repaint();
    }

    public boolean getSwitchLamp()
    {
        // Defaults to true, matching a fresh install where no lamp state has been saved.
        return readBool(SCREENSTATUS, true);
    }

    /**
     * 保存阅读进度
     * 
     * @param value
     */
    public void saveReadProgress(int value)
    {
        saveInt(READPROGRESS, value);
    }

    /**
     * 获取阅读进度
     * 
     * @return
     */
    public int getReadProgress()
    {
        return readInt(READPROGRESS, 0);
    }

    /**
     * 切换并保存屏幕方向
     */
    public void saveOrientation()
    {
        // Toggles the orientation. Only a stored landscape value switches to portrait; an empty
        // value (fresh install) or any other value switches to landscape. The literal
        // "orientation" key equals ORIENTATION, so getOrientation sees the new value.
        if (getOrientation().equals("screenOrientationLandscape"))
        {
            myReader.doAction("screenOrientationPortrait", "");
            saveStr("orientation", "screenOrientationPortrait");
        }
        else
        {
            myReader.doAction("screenOrientationLandscape", "");
            saveStr("orientation", "screenOrientationLandscape");
        }
    }

    public void saveOrientation(String orientation)
    {
        // Unlike the toggle, this persists first and then passes the value unchecked to the engine
        // as the action id.
        saveStr(ORIENTATION, orientation);
        myReader.doAction(orientation, "");
    }

    /**
     * 获取屏幕方向
     * 
     * @return
     */
    public String getOrientation()
    {
        return readStr(ORIENTATION);
    }

    /**
     * 保存翻页动画效果
     * 
     * @param animation
     */
    public void saveFlipAnimation(ZLView.Animation animation)
    {
        // Kept only in the engine's ScrollingPreferences; nothing is written to this class's
        // preferences file.
        ScrollingPreferences.Instance().AnimationOption.setValue(animation);
        myReader.getViewWidget().reset();
        myReader.getViewWidget().repaint();
    }

    /**
     * 获取本地保存翻页动画效果
     * 
     * @return
     */
    public ZLView.Animation getFlipAnimation()
    {
        return ScrollingPreferences.Instance().AnimationOption.getValue();
    }

    /**
     * 保存翻页方向
     * 
     * @param bln 是否横向翻页
     */
    public void saveIsVerticalFlip(boolean bln)
    {
        // Writes the flag straight into the engine's HorizontalOption, which getIsVerticalFlip
        // reads back unchanged.
        ScrollingPreferences.Instance().HorizontalOption.setValue(bln);
        myReader.getViewWidget().reset();
        myReader.getViewWidget().repaint();
    }

    /**
     * 获取翻页方向
     * 
     * @return
     */
    public boolean getIsVerticalFlip()
    {
        return ScrollingPreferences.Instance().HorizontalOption.getValue();
    }

    /**
     * 是否开启按键翻页
     * 
     * @param bln 是否开启
     */
    public void saveIsKeyFlip(boolean bln)
    {
        // Both volume keys are rebound in the engine's key bindings: to the scroll actions when
        // enabled, and to "none" when disabled. The flag is saved afterwards so getIsKeyFlip can
        // report it; it defaults to false.
        if (bln)
        {
            myReader.keyBindings().bindKey(KeyEvent.KEYCODE_VOLUME_DOWN, false, "volumeKeyScrollForward");
            myReader.keyBindings().bindKey(KeyEvent.KEYCODE_VOLUME_UP, false, "volumeKeyScrollBackward");
        }
        else
        {
            myReader.keyBindings().bindKey(KeyEvent.KEYCODE_VOLUME_UP, false, "none");
            myReader.keyBindings().bindKey(KeyEvent.KEYCODE_VOLUME_DOWN, false, "none");
        }
        saveBool(isKeyFlip, bln);
    }

    /**
     * 是否开启按键翻页
     * 
     * @return 是否开启
     */
    public boolean getIsKeyFlip()
    {
        return readBool(isKeyFlip);
    }

    /**
     * 是否自动预定章节
     */
    public void saveIsAutoSubscribe(boolean bln, String bookId)
    {
        myReader.IsAutoPayVIPChapter.setValue(true);
    }

    /**
     * 判断是否自动预定章节
     */
    public boolean getIsAutoSubscribe()
    {
        // Reads the engine option, not this class's preferences.
        return myReader.IsAutoPayVIPChapter.getValue();
    }

    /**
     * 保存屏幕休眠设置
     * 
     * @param sleepTime
     */
    public void saveSleepTime(int sleepTime)
    {
        saveInt(SLEEPTIME, sleepTime);
    }

    /**
     * 获取屏幕休眠时间设置
     * 
     * @return
     */
    public int getSleepTime()
    {
        // A missing key gives Integer.MAX_VALUE. Any stored value under 60000 ms, e.g. 0 or 30000,
        // also becomes SLEEPTIME_NONE, so the result is either at least one minute or no sleep.
        int value = readInt(SLEEPTIME, Integer.MAX_VALUE);
        if (value < SLEEPTIME_1)
        {
            value = Integer.MAX_VALUE;
        }
        return value;
    }

    /**
     * 保存字体
     * 
     * @param fontfamilyPath
     */
    public void saveFontFamily(String fontfamilyPath)
    {
        saveStr(FONTFAMILY, fontfamilyPath);
    }

    /**
     * 取得字体
     * 
     * @return
     */
    public String getFontFamily()
    {
        return readStr(FONTFAMILY);
    }

    /**
     * 取出SD卡的路径
     * 
     * @return SD卡不存在时为null
     */
    public String getSDPath()
    {
        File sdDir = null;
        // Returns the external storage root only while its state is MEDIA_MOUNTED; otherwise it
        // returns null.
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist)
        {
            sdDir = Environment.getExternalStorageDirectory(); // 获取根目录
        }
        return sdDir == null ? null : sdDir.toString();

    }

    /**
     * 自带字体
     */
    public static final String KT = "kt.ttf";
    /**
     * Bundled font file names. getFontFamily returns whatever path was saved without checking it
     * against these.
     */
    public static final String QY = "qy.ttc";
    public static final String XK = "xk.ttf";
    public static final String DQHT = "dqht.otf";
    public static final String YH = "yh.ttf";
    public static final String ST = "st.ttf";
}
