// Stand-in for Bukkit's YamlConfiguration and its sections: values under paths separated by '.', kept in a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Malformed YAML, or a file whose top level is not a map, throws out of loadConfiguration here,
 * while Bukkit logs it and returns an empty configuration.
 */
public class YamlConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try (Reader reader = new FileReader(file)) {
				config.putAll(new Yaml().load(reader));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return config;
	}

	private void putAll(Map<?, ?> map) {
		if (map == null) return;
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Map) {
				YamlConfiguration section = new YamlConfiguration();
				section.putAll((Map<?, ?>) value);
				value = section;
			}
			values.put(String.valueOf(entry.getKey()), value);
		}
	}

	private Map<String, Object> toMap() {
		Map<String, Object> map = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			Object value = entry.getValue();
			map.put(entry.getKey(), value instanceof YamlConfiguration ? ((YamlConfiguration) value).toMap() : value);
		}
		return map;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer writer = new FileWriter(file)) {
			new Yaml(options).dump(toMap(), writer);
		}
	}

	//No defaults are ever set here, so there are none to copy
	public YamlConfiguration options() {
		return this;
	}

	public YamlConfiguration copyDefaults(boolean value) {
		return this;
	}

	//The parts of a path; an empty part stands for the section itself
	private static List<String> keys(String path) {
		List<String> keys = new ArrayList<>(Arrays.asList(path.split("\\.")));
		keys.removeIf(String::isEmpty);
		return keys;
	}

	public Object get(String path) {
		Object value = this;
		for (String key : keys(path)) {
			if (!(value instanceof YamlConfiguration)) return null;
			value = ((YamlConfiguration) value).values.get(key);
		}
		return value;
	}

	//Sets the value, making the sections on its path; null removes it
	public void set(String path, Object value) {
		List<String> keys = keys(path);
		YamlConfiguration section = this;
		for (String key : keys.subList(0, keys.size() - 1)) {
			Object child = section.values.get(key);
			if (!(child instanceof YamlConfiguration)) {
				if (value == null) return;
				child = new YamlConfiguration();
				section.values.put(key, child);
			}
			section = (YamlConfiguration) child;
		}
		String last = keys.get(keys.size() - 1);
		if (value == null) section.values.remove(last);
		else section.values.put(last, value);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	//The text of the value, a number's too; null for none or a section
	public String getString(String path) {
		Object value = get(path);
		// Bukkit would give a section's toString text here instead of null.
		return value == null || value instanceof YamlConfiguration ? null : value.toString();
	}

	public YamlConfiguration getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof YamlConfiguration ? (YamlConfiguration) value : null;
	}
}
