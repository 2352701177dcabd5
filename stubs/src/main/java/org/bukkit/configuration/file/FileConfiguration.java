// Stand-in for the Bukkit API: the top-level keys of a YAML file, read and written as UTF-8.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values;

	private FileConfiguration(Map<String, Object> values) {
		this.values = values == null ? new LinkedHashMap<>() : values;
	}

	/** The file's keys, or none when the file is absent. */
	public static FileConfiguration load(File file) throws IOException {
		if (!file.exists()) {
			return new FileConfiguration(null);
		}
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			return new FileConfiguration(new Yaml().load(reader));
		}
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, writer);
		}
	}

	/** False unless the key holds true. */
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}

	/** The value as text, or null when the key is missing. */
	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	/** 0 unless the key holds a number. */
	public int getInt(String path) {
		return (int) getLong(path);
	}

	public long getLong(String path) {
		return values.get(path) instanceof Number number ? number.longValue() : 0;
	}
}
