/*
 * Retrofit converter that reads the whole body as text, drops an empty "data" field, then parses
 * the text into BaseOutput with the given Gson adapter.
 */
package network.common.converter.gson;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import network.output.BaseOutput;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class MiaResponseConverter<T> implements Converter<ResponseBody, BaseOutput<T>> {
    private final Gson gson;
    TypeAdapter<BaseOutput<T>> adapter;

    public MiaResponseConverter(Gson gson, TypeAdapter<BaseOutput<T>> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public BaseOutput<T> convert(ResponseBody value) throws IOException {

        try {
            String json = value.string();
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Example: {"code":0,"data":""} becomes {"code":0}. If "data" is absent, getString
                // throws, and the catch below keeps the original text.
                if (TextUtils.isEmpty(jsonObject.getString("data"))) {
                    jsonObject.remove("data");
                }

                json = jsonObject.toString();
            } catch (JSONException e) {
                // Text that is not a JSON object is passed to the adapter unchanged.
                e.printStackTrace();
            }

            return adapter.fromJson(json);
        } catch (Exception e) {
            // Any failure, including a failed body read, is rethrown carrying only its message.
            throw new RuntimeException(e.getMessage());
        } finally {
            // The body is closed on every path.
            value.close();
        }
    }
}
