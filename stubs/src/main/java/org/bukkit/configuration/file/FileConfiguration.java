// Stand-in for the Bukkit API, which no reachable registry serves: only the members MessageControl calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A YAML configuration file: values read from and written to the file, with defaults that
 * {@link #getString} and {@link #getBoolean} fall back to, and a header written as "# " lines.
 */
public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public Options options() {
		return options;
	}

	private Object get(String path) {
		// Paths are flat keys here; Bukkit reads dots as nested sections.
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	/** Reads the file's leading comment lines as the header and its entries as the values. */
	public void load(File file) throws IOException {
		values.clear();
		// A missing file loads empty here; Bukkit throws FileNotFoundException.
		if (!file.exists()) {
			return;
		}
		String text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
		StringBuilder header = new StringBuilder();
		for (String line : text.split("\n")) {
			if (!line.startsWith("#")) {
				break;
			}
			header.append(header.length() == 0 ? "" : "\n").append(line.replaceFirst("^# ?", ""));
		}
		options.header = header.length() == 0 ? null : header.toString();
		Map<String, Object> loaded = new Yaml().load(text);
		if (loaded != null) {
			values.putAll(loaded);
		}
	}

	/** Writes the header and the values; with copyDefaults, also every default the values lack. */
	public void save(File file) throws IOException {
		if (options.copyDefaults) {
			defaults.forEach(values::putIfAbsent);
		}
		StringBuilder text = new StringBuilder();
		if (options.header != null) {
			for (String line : options.header.split("\n")) {
				text.append("# ").append(line).append('\n');
			}
			text.append('\n');
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		text.append(new Yaml(dumper).dump(values));
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
	}

	public static class Options {
		private String header;
		private boolean copyDefaults;

		public Options header(String header) {
			this.header = header;
			return this;
		}

		public Options copyDefaults(boolean copyDefaults) {
			this.copyDefaults = copyDefaults;
			return this;
		}
	}
}
