// Stand-in for the Bukkit API: config.yml with defaults, through snakeyaml; its options are set on itself.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.*;

public class FileConfiguration {
	private final File file;
	private final Map<String, Object> values = new LinkedHashMap<>(), defaults = new LinkedHashMap<>();
	private String header;
	private boolean copyDefaults, copyHeader;

	public FileConfiguration(File file) throws IOException {
		this.file = file;
		Map<String, Object> read = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null;
		if (read != null) values.putAll(read);
	}
	public FileConfiguration options() { return this; }
	public FileConfiguration header(String header) { this.header = header; return this; }
	public FileConfiguration copyDefaults(boolean copy) { copyDefaults = copy; return this; }
	public FileConfiguration copyHeader(boolean copy) { copyHeader = copy; return this; }
	public void addDefault(String path, Object value) { defaults.put(path, value); }
	public String getString(String path) { return Objects.toString(values.getOrDefault(path, defaults.get(path)), null); }

	/** Writes the header as a comment and, with copyDefaults, the defaults of keys the file lacks. */
	public void save() throws IOException {
		if (copyDefaults) defaults.forEach(values::putIfAbsent);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), (copyHeader && header != null ? "# " + header + "\n" : "") + new Yaml(options).dump(values));
	}
}
