/*
 * Base link of a chain of schema handlers. process gives the string to this link's handler and, if
 * the handler declines, passes it to the next link, stopping at the first link that accepts.
 * newInstance builds the chain in a fixed order ending with DefaultSchemaProcess, whose handler
 * accepts any string, so earlier links get first claim on every schema.
 */
package com.cyvenor.live.mglive.schema;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvenor.live.tools.report.ReportUtil;
import com.cyvenor.live.tools.toolkit.logger.Logger;

/**
 * 本基类为 Schema 解析基类
 * 为了解耦，方便未来扩充，采用此责任链模式来进行解析
 * @see DefaultSchemaProcess
 */
public abstract class AbstractSchemaProcess {

    protected static final String TAG = "SCHEMAPROCESS";

    /**
     * Next link, or null at the end of the chain.
     */
    private final AbstractSchemaProcess mProcess;

    AbstractSchemaProcess(AbstractSchemaProcess process) {
        this.mProcess = process;
    }

    /**
     * 解析 Schema
     * @param schemaValue SchemaProcess 的字符串值
     * @return 是否已处理
     */
    public final boolean process(String schemaValue) {
        // Empty input yields false, as does an exception thrown by a handler, a later link or the
        // report call.
        boolean finished = false;

        try {
            Logger.d(TAG, schemaValue);
            if (!TextUtils.isEmpty(schemaValue)) {
                if (handler(schemaValue)) {
                    // 解析完成后进行统计上报
                    ReportUtil.instance().reportSchemaAction(schemaValue);
                    finished = true;
                } else {
                    // 依据责任链模式，如若本 SchemaProcess 等 handle 返回 false （即本类逻辑处理失败），则交予下一个 SchemaProcess 进行逻辑处理
                    if (mProcess != null) {
                        finished = mProcess.process(schemaValue);
                    } else {
                        // Reaching the end of the chain with no accepting handler still counts as
                        // processed.
                        finished = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return finished;
    }

    /**
     * 依据 Schema 处理后续逻辑
     * @param schemaValue SchemaProcess 的字符串值
     * @return
     */
    abstract boolean handler(String schemaValue);

    /**
     * 获取 Schema 协议后几位的值
     * @param schema
     * @param key key 值
     *          key1=value1&key2=value2
     * @return value 值
     */
    protected final String getParamValue(Uri schema, String key) {
        String value = "";
        if (schema != null) {
            // getQueryParameter returns null for an absent key, so callers test the result with
            // TextUtils.isEmpty.
            value = schema.getQueryParameter(key);
        }
        return value;
    }

    protected final String getSchema(Uri schema)    {
        String schemaValue = "";
        if (schema != null) {
            if (TextUtils.isEmpty(schema.getPath())) {
                schemaValue = schema.getScheme() + "://" + schema.getHost();
            } else {
                if (TextUtils.equals(schema.getHost(), "mglive")) {
                    schemaValue = schema.getScheme() + "://" + schema.getPath().replace("/", "");

                } else {
                    schemaValue = schema.getScheme() + "://" + schema.getHost();
                }
            }

        }
        return schemaValue;
    }

    /**
     * Order matters: a schema reaches OldSchemaProcess only after every earlier link declines, and
     * DefaultSchemaProcess takes whatever remains.
     */
    public static AbstractSchemaProcess newInstance() {
        return new ChannelSchemaProcess(new LoginSchemaProcess(new MainMenuSchemaProcess(new OtherSchemaProcess(new PlaySchemaProcess(new WebViewSchemaProcess(new OldSchemaProcess(
                new DefaultSchemaProcess(null))))))));
    }
}
