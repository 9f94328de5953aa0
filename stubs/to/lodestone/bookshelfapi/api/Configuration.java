// Stand-in for the maker's YAML config, written from its callers: dotted paths into nested maps.
package to.lodestone.bookshelfapi.api;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Configuration {

    private final JavaPlugin plugin;
    private final String fileName;
    private final File file;
    private Map<String, Object> values = new LinkedHashMap<>();

    public Configuration(JavaPlugin plugin, String fileName) {
        this.plugin = plugin;
        this.fileName = fileName;
        this.file = new File(plugin.getDataFolder(), fileName);
    }

    public boolean initialize() {
        try {
            if (!file.exists()) {
                Files.createDirectories(file.getParentFile().toPath());
                try (InputStream defaults = plugin.getResource(fileName)) {
                    Files.copy(defaults, file.toPath());
                }
            }
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                Map<String, Object> read = new Yaml().load(reader);
                values = read == null ? new LinkedHashMap<>() : read;
            }
            return true;
        } catch (Exception e) {
            plugin.getLogger().log(Level.WARNING, "Could not read " + file, e);
            return false;
        }
    }

    public void save() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = Files.newBufferedWriter(file.toPath())) {
            new Yaml(options).dump(values, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = values;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.get(keys[i]) instanceof Map)) section.put(keys[i], new LinkedHashMap<>());
            section = (Map<String, Object>) section.get(keys[i]);
        }
        section.put(keys[keys.length - 1], value);
    }

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> section)) return null;
            value = section.get(key);
        }
        return value;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : String.valueOf(value);
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

}
