// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FileConfiguration {
	private final Object[] sections;

	public FileConfiguration(Object... sections) {
		this.sections = sections;
	}

	private Object get(String path) {
		for (Object value : sections) {
			for (String key : path.split("\\.")) {
				value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
			}
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	@SuppressWarnings("unchecked")
	public List<String> getStringList(String path) {
		Object value = get(path);
		// Entries are not turned into strings, unlike Bukkit, which converts numbers and booleans.
		return value instanceof List ? new ArrayList<>((List<String>) value) : new ArrayList<>();
	}
}
