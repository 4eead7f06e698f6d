package com.cyvenor.dynamicview.support;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Binds one item's JSON to a view of a dynamic (DSL) layout; a view that needs data carries its
 * binder under the tag R.id.dsl_tag_data_binder.
 */
public interface DataBinder {

    void rendWithData(View view, JsonObject data, ActionListener actionListener, int listIndex);

    /**
     * Fills a template from the data: each {name} is replaced by that field's value (empty when
     * absent); a template without braces names the field itself.
     */
    static String bind(String template, JsonObject data) {
        if (template == null || data == null) {
            return template;
        }
        if (template.indexOf('{') < 0) {
            return Holder.valueOf(data, template);
        }
        Matcher matcher = Holder.FIELD.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, Matcher.quoteReplacement(Holder.valueOf(data, matcher.group(1).trim())));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    final class Holder {
        static final Pattern FIELD = Pattern.compile("\\{([^{}]+)\\}");

        private Holder() {
        }

        static String valueOf(JsonObject data, String name) {
            JsonElement value = data.get(name);
            if (value == null || value.isJsonNull()) {
                return "";
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
    }
}
