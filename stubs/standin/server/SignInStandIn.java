/*
 * Stand-in for the app's sign-in service, which is not rebuilt. Its paths are checked against the
 * accounts in data/accounts.json: Login (username and password) and MobileCodeLogin (mobile and SMS
 * code) answer with the matching account's user, CheckTicket accepts a ticket that an account's user
 * holds; anything else is refused with a message, as the service does. The older user API's
 * /user/mobileCodeLogin (mobile and code), /v1/user/login and the old screens' /user/login (username
 * and the password, RSA-encrypted with the public key that /mobile/getRsaKey hands out; the stand-in
 * makes its key pair at start) and /user/getUserInfo (ticket) are checked the same way and answer
 * with err_code and err_msg. The old screens' /user/reg (username, the password under the same key,
 * nickname) refuses a name that an account holds and otherwise adds the account to the server's
 * run, whose sign-in accepts it from then on.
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
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

final class SignInStandIn {

    /** The key pair of the older user API's password sign-in. */
    private static final KeyPair KEYS = keyPair();

    private SignInStandIn() {
    }

    private static KeyPair keyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The answer to a sign-in request, or null when the path is no sign-in or no accounts are kept. */
    static String answer(File dataDir, List<String> registered, String path, String query, String body) throws IOException {
        File file = new File(dataDir, "accounts.json");
        boolean older = path.equals("/user/mobileCodeLogin") || path.equals("/user/getUserInfo") || path.equals("/v1/user/login")
                || path.equals("/user/login") || path.equals("/user/reg");
        if (path.equals("/mobile/getRsaKey")) {
            String key = Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(KEYS.getPublic().getEncoded());
            return "-----BEGIN PUBLIC KEY-----\n" + key + "\n-----END PUBLIC KEY-----\n";
        }
        if (!file.isFile() || !(older || path.equals("/Login") || path.equals("/MobileCodeLogin") || path.equals("/CheckTicket"))) {
            return null;
        }
        Map<String, String> sent = form(query);
        sent.putAll(form(body));
        if (path.equals("/v1/user/login") || path.equals("/user/login") || path.equals("/user/reg")) {
            sent.put("password", decrypted(sent.get("password")));
        }
        JsonArray accounts = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        for (String account : registered) {
            accounts.add(new JsonParser().parse(account));
        }
        if (path.equals("/user/reg")) {
            return register(accounts, registered, sent);
        }
        for (JsonElement element : accounts) {
            JsonObject account = element.getAsJsonObject();
            JsonObject user = account.getAsJsonObject("user");
            boolean match;
            if (path.endsWith("/Login") || path.endsWith("/login")) {
                match = is(account, "username", sent.get("username")) && is(account, "password", sent.get("password"));
            } else if (path.endsWith("obileCodeLogin")) {
                match = is(account, "mobile", sent.get("mobile")) && is(account, "code", sent.get(older ? "code" : "mobilecode"));
            } else {
                match = is(user, "ticket", sent.get("ticket"));
            }
            if (match) {
                return success(older, path.equals("/CheckTicket") ? new JsonObject() : user);
            }
        }
        if (path.endsWith("/Login") || path.endsWith("/login")) {
            return refusal(older, 40001, "Wrong account or password");
        } else if (path.endsWith("obileCodeLogin")) {
            return refusal(older, 40002, "Wrong verification code");
        }
        return refusal(older, 40003, "Your sign-in has expired, please sign in again");
    }

    /** A new account under a name that no account holds, kept for the server's run; a taken name is refused. */
    private static String register(JsonArray accounts, List<String> registered, Map<String, String> sent) {
        String username = sent.get("username");
        for (JsonElement element : accounts) {
            if (is(element.getAsJsonObject(), "username", username)) {
                return refusal(true, 40004, "This account name is taken");
            }
        }
        if (username == null || sent.get("password") == null) {
            return refusal(true, 40001, "Wrong account or password");
        }
        JsonObject user = new JsonObject();
        user.addProperty("ticket", "T-" + username);
        user.addProperty("uuid", "u-" + username);
        user.addProperty("nickname", sent.get("nickname"));
        JsonObject account = new JsonObject();
        account.addProperty("username", username);
        account.addProperty("password", sent.get("password"));
        account.add("user", user);
        registered.add(account.toString());
        return success(true, user);
    }

    private static String success(boolean older, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty(older ? "err_code" : "code", 200);
        answer.addProperty(older ? "err_msg" : "msg", "");
        answer.add("data", data);
        return answer.toString();
    }

    private static String refusal(boolean older, int code, String message) {
        return older ? "{\"err_code\":" + code + ",\"err_msg\":\"" + message + "\"}"
                : "{\"code\":" + code + ",\"msg\":\"" + message + "\"}";
    }

    /** The password sent under the public key, null when it does not decrypt. */
    private static String decrypted(String sent) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEYS.getPrivate());
            // a form's '+' may arrive as a space
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(sent.replace(' ', '+'))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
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
