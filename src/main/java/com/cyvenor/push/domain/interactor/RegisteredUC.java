/*
 * Runs after the push SDK registers the device, and does nothing without a context or message. It
 * first registers the stored alias through the optional AliasRegistrar, when that alias passes
 * isValidAlias. It then hands the message to the optional PushHandler to save and report the
 * registration id. Each step is skipped when its collaborator is null.
 */
package com.cyvenor.push.domain.interactor;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.UserTokenUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.push.domain.entity.PushMessage;
import com.cyvenor.push.domain.handler.AliasRegistrar;
import com.cyvenor.push.domain.handler.PushHandler;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisteredUC implements UseCase<PushMessage> {
    private static final String TAG = "RegisteredUC";

    private Context context;
    @Nullable
    private PushHandler notifier;

    @Nullable
    private AliasRegistrar registrar;

    public RegisteredUC(@Nullable PushHandler notifier, @Nullable AliasRegistrar registrar, Context context){
        this.notifier = notifier;
        this.registrar = registrar;
        this.context = context;
    }
    @Override
    @WithTryCatchRuntime
    public void execute(PushMessage t) {
        LogUtil.debug(TAG, "onRegisterData -> " + t);
        if (context != null && t != null) {
            // 注册别名
            if (registrar != null) {
                // Insertion-ordered set that holds at most the single alias read below.
                Set<String> aliasSet = new LinkedHashSet<>();
                String alias = UserTokenUtil.getPushAlias();
                if (!TextUtils.isEmpty(alias) && isValidAlias(alias)) {
                    aliasSet.add(alias);
                    // Random sequence number tagging this alias request; it may be negative and is
                    // not kept here.
                    int sequence = new Random().nextInt();
                    registrar.setAlias(context, aliasSet, sequence);
                }
            }

            // Runs even when no alias was registered, so reporting the reg id does not depend on
            // the alias.
            if(notifier != null)notifier.regIdReport(t);
        }
    }

    /**
     * 判断一个字符串是否仅为alias
     */
    private static boolean isValidAlias(String alias) {
        // Accepts one or more characters drawn from CJK ideographs U+4E00–U+9FA5, digits, ASCII
        // letters, underscore and !@#$&*+=.| only. So "user_01" matches, while "a b" fails on the
        // space. The pattern is compiled again on every call.
        String regexAlias = "^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$";
        Pattern AliasPattern = Pattern.compile(regexAlias);
        Matcher matcheralias = AliasPattern.matcher(alias);
        return matcheralias.matches();
    }
}
