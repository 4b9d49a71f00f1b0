/*
 * Wraps one private SharedPreferences file named by the caller, with reads that fall back to
 * defaults and a saveData that picks the put method by the value's runtime type. Writes use
 * apply(), so they reach memory at once and disk in the background.
 */
package uni.UNIEE3DDE7.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 文件名：BaseSPUtil
 * 描    述：SharedPreferences 封装；缺少的字符串返回 ""，可直接放入请求参数
 */
public class BaseSPUtil {

    private final SharedPreferences preferences;

    public BaseSPUtil(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * 保存数据：boolean、int 按原类型保存，其余按字符串保存
     */
    public void saveData(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Other types become strings, e.g. a Long 5 is stored as "5" and a Double 2.5 as
            // "2.5"; a null value goes to putString as null, which removes the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public void clear(String key) {
        preferences.edit().remove(key).apply();
    }
}
