// Stand-in for ActiveAndroid (the ORM), written for this project.
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * What initialize needs: the context, the database name and version, and the model classes.
 * Name and version come from the application meta-data AA_DB_NAME and AA_DB_VERSION.
 */
public final class Configuration {

    final Context context;
    final String databaseName;
    final int databaseVersion;
    final List<Class<? extends Model>> modelClasses;

    private Configuration(Context context, String databaseName, int databaseVersion,
                          List<Class<? extends Model>> modelClasses) {
        this.context = context;
        this.databaseName = databaseName;
        this.databaseVersion = databaseVersion;
        this.modelClasses = modelClasses;
    }

    public static final class Builder {

        private final Context context;
        // a class added twice is kept once
        private final LinkedHashSet<Class<? extends Model>> modelClasses = new LinkedHashSet<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addModelClass(Class<? extends Model> modelClass) {
            modelClasses.add(modelClass);
            return this;
        }

        public Configuration create() {
            Bundle metaData;
            try {
                metaData = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException(e);
            }
            String name = "Application.db";
            int version = 1;
            if (metaData != null) {
                name = metaData.getString("AA_DB_NAME", name);
                version = metaData.getInt("AA_DB_VERSION", version);
            }
            return new Configuration(context, name, version, new ArrayList<>(modelClasses));
        }
    }
}
