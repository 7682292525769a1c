// Stand-in for the Bukkit API: colour codes, handed on to bungeecord-chat's ChatColor.
package org.bukkit;

public enum ChatColor {
	BLUE, GOLD, GREEN, RED, WHITE, RESET;

	@Override
	public String toString() { return net.md_5.bungee.api.ChatColor.valueOf(name()).toString(); }
	public static String translateAlternateColorCodes(char altColorChar, String text) { return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, text); }
	public static String stripColor(String text) { return net.md_5.bungee.api.ChatColor.stripColor(text); }
}
