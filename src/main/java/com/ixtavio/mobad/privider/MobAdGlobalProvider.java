/*
 * Serves ad data to other components through a content provider whose authority is the app's
 * package name plus ".MobAdGlobalProvider". onCreate registers three paths with the static
 * UriMatcher. Each query, insert, update or delete first runs the one-time setup in initIfNeed,
 * then sends the matched code to DispatchStrategyManager, StatisticManager or OpenIdManager.
 * Unmatched URIs give null or 0.
 */
package com.ixtavio.mobad.privider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicBoolean;

public class MobAdGlobalProvider extends ContentProvider {

    private static final String AUTHORITY_SUFFIX = "MobAdGlobalProvider";

    private static final int CODE_DISPATCH_ENTITY = 1;
    private static final int CODE_STATISTIC = 2;
    private static final int CODE_OPENID = 3;

    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static AtomicBoolean hasInited = new AtomicBoolean(false);

    /**
     * For package "com.example.app" this yields "com.example.app.MobAdGlobalProvider", so the
     * registered paths only match URIs under this app's own authority.
     */
    static final String getAuthority(Context context) {
        return context.getPackageName() + "." + AUTHORITY_SUFFIX;
    }

    /**
     * hasInited is static, so setup runs once per process, not once per provider instance. The
     * flag is set only after every step returns, so if any step throws, the next provider call
     * retries the whole setup.
     */
    private void initIfNeed() {
        if (!hasInited.get()) {
            com.ixtavio.cmn.third.e.a.a(getContext(), com.ixtavio.cmn.biz.ext.b.a(getContext()));
            com.ixtavio.cmn.third.e.a.a();
            DispatchStrategyManager.a().a(getContext());
            StatisticManager.a().a(getContext());
            OpenIdManager.a().a(getContext());
            hasInited.set(true);
        }
    }

    @Override
    public int delete(Uri paramUri, String arg1, String[] paramArrayOfString2) {
        initIfNeed();
        int affectRows = 0;
        // Only the dispatch-strategy path supports delete; the selection string arg1 is never
        // passed on, only the URI and selection args.
        switch (sUriMatcher.match(paramUri)) {
            case CODE_DISPATCH_ENTITY:
                affectRows = DispatchStrategyManager.a().b(paramUri, paramArrayOfString2);
                break;
            default:
                break;
        }
        return affectRows;
    }

    @Override
    public String getType(Uri paramUri) {
        // Returns null for every URI, so no MIME type is ever reported.
        return null;
    }

    @Override
    public Uri insert(Uri paramUri, ContentValues paramContentValues) {
        initIfNeed();
        Uri uri = null;
        // Insert handles two paths: dispatch-strategy gets the URI and values, while statistic
        // gets only the values.
        switch (sUriMatcher.match(paramUri)) {
            case CODE_DISPATCH_ENTITY:
                uri = DispatchStrategyManager.a().a(paramUri, paramContentValues);
                break;
            case CODE_STATISTIC:
                uri = StatisticManager.a().a(paramContentValues);
                break;
            default:
                break;
        }
        return uri;
    }

    @Override
    public boolean onCreate() {
        // onCreate only registers paths and leaves the manager setup to the first request.
        // Matching is exact: ".../statistic" maps to CODE_STATISTIC, but ".../statistic/5" gives
        // NO_MATCH.
        sUriMatcher.addURI(getAuthority(getContext()), "dispatch-strategy", CODE_DISPATCH_ENTITY);
        sUriMatcher.addURI(getAuthority(getContext()), "statistic", CODE_STATISTIC);
        sUriMatcher.addURI(getAuthority(getContext()), "openId", CODE_OPENID);
        return true;
    }

    @Override
    public Cursor query(Uri paramUri, String[] paramArrayOfString1, String s, String[] paramArrayOfString2, String sortOrder) {
        initIfNeed();
        Cursor cursor = null;
        // The selection string s and sortOrder are ignored for both paths. With no default case,
        // other URIs return null.
        switch (sUriMatcher.match(paramUri)) {
            case CODE_DISPATCH_ENTITY:
                cursor = DispatchStrategyManager.a().a(paramUri, paramArrayOfString2);
                break;
            case CODE_OPENID:
                // The openId query uses the projection array as its only input.
                cursor = OpenIdManager.a().a(paramArrayOfString1);
                break;
        }
        return cursor;
    }

    @Override
    public int update(Uri paramUri, ContentValues paramContentValues, String s, String[] paramArrayOfString) {
        initIfNeed();
        int affectRows = 0;
        switch (sUriMatcher.match(paramUri)) {
            case CODE_DISPATCH_ENTITY:
                // Update is routed only for dispatch-strategy; the where string s and its args are
                // dropped.
                affectRows = DispatchStrategyManager.a().b(paramUri, paramContentValues);
                break;
            default:
                break;
        }
        return affectRows;
    }
}
