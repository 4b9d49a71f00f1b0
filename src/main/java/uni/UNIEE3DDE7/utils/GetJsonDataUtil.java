/*
 * Reads a whole asset file as UTF-8 text and returns it as one string. On an IOException the stack
 * trace is printed and whatever was read so far is returned, which is empty if the file could not
 * be opened.
 */
package uni.UNIEE3DDE7.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 文件名：GetJsonDataUtil
 * 描    述：读取 assets 目录下的 json 文件，返回全部文本
 */
public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so lines are joined with nothing between them,
                // e.g. "{" and "}" become "{}".
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
