/*
 * Bukkit plugin entry point for a staff-only chat channel. On enable it loads the configured
 * prefix and colour, then registers the staffchat command with its aliases, the four permissions
 * and the player listener. On disable it removes those permissions and drops the toggle list. The
 * command executor and chat listener read the public permission, prefix, colour and list fields
 * through their shared reference to this object, so loadConfiguration runs first, before either
 * can format a message.
 */
package me.DorleTec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	    
	// *** PERMISSIONS ***
	/* ssc.chat 	- Send staff chat messages.
	 * ssc.receive 	- Recieve staff chat messages.
	 * ssc.toggle	- Toggle staff chat on and off.
	 * ssc.color	- Colour staff chat messages.
	 */
	
	public Permission staffChat 		= new Permission("ssc.chat");
	public Permission staffChatToggle 	= new Permission("ssc.toggle");
	public Permission staffChatReceive 	= new Permission("ssc.receive");
	public Permission colourChat		= new Permission("ssc.color");

	public String staffTalkPrefix = null;
	public String defaultColour = null;
	
	/**
	 * Names of players whose ordinary chat is redirected to staff chat. It is synchronized because
	 * the asynchronous chat event may read it while commands and quit events change it.
	 */
	public List<String> staffChatPlayers = Collections.synchronizedList(new ArrayList<String>());
	
	@Override
	public void onEnable() {

		loadConfiguration();
		
		// Register command
		getCommand("staffchat").setExecutor(new CommandListener(this));
		getCommand("staffchat").setAliases(Arrays.asList("staff", "st", "sc"));
				
		// Add permissions for this plugin.
		getServer().getPluginManager().addPermission(staffChat);
		getServer().getPluginManager().addPermission(staffChatToggle);
		getServer().getPluginManager().addPermission(staffChatReceive);
		getServer().getPluginManager().addPermission(colourChat);
		
		// Register player event listener.
		getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
	}

	@Override
	public void onDisable() {
		// Remove permissions from memory.
		getServer().getPluginManager().removePermission(staffChat);
		getServer().getPluginManager().removePermission(staffChatToggle);
		getServer().getPluginManager().removePermission(staffChatReceive);
		getServer().getPluginManager().removePermission(colourChat);
		
		staffChatPlayers.clear();
		staffChatPlayers = null;
	}

	private void loadConfiguration(){
		// Load Config		
		getConfig().options().header("SimpleStaffChat Config.yml");
		getConfig().addDefault("Staff chat prefix" , "&6[&4SimpleStaffChat&6] ");
		getConfig().addDefault("Default staff chat colour" , "&a");
		getConfig().options().copyDefaults(true);
		getConfig().options().copyHeader(true);
		// Writes any missing defaults back to config.yml so both keys appear there for editing.
		saveConfig();
		
		// '&' codes are translated once here, so each formatted message reuses the ready prefix;
		// for example "&a" becomes green.
		staffTalkPrefix = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Staff chat prefix"));
		defaultColour = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Default staff chat colour"));
	}
}
