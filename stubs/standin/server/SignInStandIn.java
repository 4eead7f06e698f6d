/*
 * Stand-in for the app's sign-in service, which is not rebuilt. Its paths are checked against the
 * accounts in data/accounts.json: Login (username and password) and MobileCodeLogin (mobile and SMS
 * code) answer with the matching account's user, CheckTicket accepts a ticket that an account's user
 * holds; anything else is refused with a message, as the service does.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

final class SignInStandIn {

    private SignInStandIn() {
    }

    /** The answer to a sign-in request, or null when the path is no sign-in or no accounts are kept. */
    static String answer(File dataDir, String path, String query, String body) throws IOException {
        File file = new File(dataDir, "accounts.json");
        if (!file.isFile() || !(path.equals("/Login") || path.equals("/MobileCodeLogin") || path.equals("/CheckTicket"))) {
            return null;
        }
        Map<String, String> sent = form(query);
        sent.putAll(form(body));
        JsonArray accounts = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement element : accounts) {
            JsonObject account = element.getAsJsonObject();
            JsonObject user = account.getAsJsonObject("user");
            boolean match;
            if (path.equals("/Login")) {
                match = is(account, "username", sent.get("username")) && is(account, "password", sent.get("password"));
            } else if (path.equals("/MobileCodeLogin")) {
                match = is(account, "mobile", sent.get("mobile")) && is(account, "code", sent.get("mobilecode"));
            } else {
                match = is(user, "ticket", sent.get("ticket"));
            }
            if (match) {
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 200);
                answer.addProperty("msg", "");
                answer.add("data", path.equals("/CheckTicket") ? new JsonObject() : user);
                return answer.toString();
            }
        }
        if (path.equals("/Login")) {
            return "{\"code\":40001,\"msg\":\"Wrong account or password\"}";
        } else if (path.equals("/MobileCodeLogin")) {
            return "{\"code\":40002,\"msg\":\"Wrong verification code\"}";
        }
        return "{\"code\":40003,\"msg\":\"Your sign-in has expired, please sign in again\"}";
    }

    private static boolean is(JsonObject object, String name, String value) {
        return value != null && object.has(name) && object.get(name).getAsString().equals(value);
    }

    private static Map<String, String> form(String text) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }
}
