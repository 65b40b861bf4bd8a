// Stand-in for Tencent Matrix (not served): the members the app's performance code calls; it monitors nothing.
package com.tencent.matrix;

import android.app.Application;
import com.tencent.matrix.plugin.DefaultPluginListener;
import com.tencent.matrix.plugin.Plugin;
import java.util.ArrayList;
import java.util.List;

public class Matrix {
    private static Matrix instance;
    private final List<Plugin> plugins;

    private Matrix(List<Plugin> plugins) {
        this.plugins = plugins;
    }

    public static void init(Matrix matrix) {
        instance = matrix;
    }

    public static Matrix with() {
        if (instance == null) throw new RuntimeException("you must init Matrix sdk first");
        return instance;
    }

    public <T extends Plugin> T getPluginByClass(Class<T> cls) {
        for (Plugin plugin : plugins) if (cls.isInstance(plugin)) return cls.cast(plugin);
        return null;
    }

    public static class Builder {
        private final List<Plugin> plugins = new ArrayList<>();

        public Builder(Application application) {
        }

        /**
         * The listener is dropped here, so no plugin issue ever reaches it, whereas Matrix's
         * builder keeps it and plugins report issues through it.
         */
        public Builder pluginListener(DefaultPluginListener listener) {
            return this;
        }

        public Builder plugin(Plugin plugin) {
            plugins.add(plugin);
            return this;
        }

        public Matrix build() {
            return new Matrix(plugins);
        }
    }
}
