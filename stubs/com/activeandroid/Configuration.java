// Stand-in for ActiveAndroid (com.activeandroid, not served by Maven Central): the database and its model classes.
package com.activeandroid;

import android.content.Context;

import com.activeandroid.util.ReflectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Configuration {
    final Context context;
    final String databaseName;
    final int databaseVersion;
    final List<Class<? extends Model>> modelClasses;

    private Configuration(Context context, String databaseName, int databaseVersion, List<Class<? extends Model>> modelClasses) {
        this.context = context;
        this.databaseName = databaseName;
        this.databaseVersion = databaseVersion;
        this.modelClasses = modelClasses;
    }

    public static class Builder {
        private final Context context;
        private final List<Class<? extends Model>> modelClasses = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        @SafeVarargs
        public final Builder addModelClasses(Class<? extends Model>... classes) {
            modelClasses.addAll(Arrays.asList(classes));
            return this;
        }

        public Configuration create() {
            String name = ReflectionUtils.getMetaData(context, "AA_DB_NAME");
            Integer version = ReflectionUtils.getMetaData(context, "AA_DB_VERSION");
            return new Configuration(context, name == null ? "Application.db" : name, version == null ? 1 : version, modelClasses);
        }
    }
}
