// Stand-in: Bukkit API.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final Map<String, Object> map;

    public PluginDescriptionFile(InputStream stream) {
        map = new Yaml().load(stream);
    }

    public String getName() {
        return (String) map.get("name");
    }

    public String getVersion() {
        return (String) map.get("version");
    }

    public String getMain() {
        return (String) map.get("main");
    }

    public String getDescription() {
        return (String) map.get("description");
    }

    public List<String> getAuthors() {
        // Reads only the authors key, unlike Bukkit, which also adds a single author entry.
        return (List<String>) map.getOrDefault("authors", List.of());
    }

    public List<String> getDepend() {
        return (List<String>) map.getOrDefault("depend", List.of());
    }

    public List<String> getSoftDepend() {
        return (List<String>) map.getOrDefault("softdepend", List.of());
    }

    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) map.getOrDefault("commands", Map.of());
    }
}
