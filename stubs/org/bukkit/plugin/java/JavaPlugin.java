// Stand-in for the Bukkit API: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.*;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Loads config.yml only once, in init. saveConfig throws UncheckedIOException, whereas Bukkit's
 * JavaPlugin logs the failure.
 */
public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private FileConfiguration config;

	/** The server's part of loading the plug-in. */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder) throws IOException {
		this.server = server;
		this.description = description;
		config = new FileConfiguration(new File(dataFolder, "config.yml"));
	}
	public void onEnable() { }
	public void onDisable() { }
	public Command getCommand(String name) { return server.getPluginCommand(name); }
	public Server getServer() { return server; }
	public PluginDescriptionFile getDescription() { return description; }
	public FileConfiguration getConfig() { return config; }
	public void saveConfig() {
		try { config.save(); }
		catch (IOException ex) { throw new UncheckedIOException(ex); }
	}
}
