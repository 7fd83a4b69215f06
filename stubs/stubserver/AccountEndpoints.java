/*
 * Stand-in for the platform's account catalogue (host key api.account-config.example) that
 * com.syvero.taccount asks, in the {"meta":{"code","message"},"data"} envelope:
 * GET /integration/listAccountInfo answers the public accounts a user can add
 * ([{"id","accountId","taipURL","accountName","accountEName"}]), published with publish()
 * and withdrawn with withdraw();
 * GET /integration/getToonAppSource answers the preset T apps, set with putPresetApp().
 * State is in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class AccountEndpoints {

    private static final String HOST = "/api.account-config.example";
    private static final List<JsonObject> ACCOUNTS = new ArrayList<>();
    private static final JsonObject PRESET_APPS = new JsonObject();

    static {
        StubServer.register(HOST + "/integration/listAccountInfo", request -> {
            JsonArray list = new JsonArray();
            synchronized (ACCOUNTS) {
                for (JsonObject account : ACCOUNTS) {
                    list.add(account.deepCopy());
                }
            }
            return list;
        });
        StubServer.register(HOST + "/integration/getToonAppSource", request -> {
            synchronized (PRESET_APPS) {
                return PRESET_APPS.deepCopy();
            }
        });
    }

    private AccountEndpoints() {
    }

    /** Publishes an account that users can add: its name, its pinyin name and its address. */
    public static void publish(String accountName, String accountEName, String taipUrl) {
        synchronized (ACCOUNTS) {
            JsonObject account = new JsonObject();
            account.addProperty("id", ACCOUNTS.size() + 1);
            account.addProperty("accountId", 10000L + ACCOUNTS.size() + 1);
            account.addProperty("taipURL", taipUrl);
            account.addProperty("accountName", accountName);
            account.addProperty("accountEName", accountEName);
            ACCOUNTS.add(account);
        }
    }

    /** Takes the account published under the address off the list again. */
    public static void withdraw(String taipUrl) {
        synchronized (ACCOUNTS) {
            ACCOUNTS.removeIf(account -> taipUrl.equals(account.get("taipURL").getAsString()));
        }
    }

    /** Sets one preset T app entry under its key. */
    public static void putPresetApp(String key, JsonElement app) {
        synchronized (PRESET_APPS) {
            PRESET_APPS.add(key, app);
        }
    }
}
