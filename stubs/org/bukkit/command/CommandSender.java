// Stand-in for the Bukkit API: a player or the console.
package org.bukkit.command;

import org.bukkit.Server;
import org.bukkit.permissions.Permission;

public interface CommandSender {
	String getName();
	void sendMessage(String message);
	boolean hasPermission(Permission perm);
	Server getServer();
}
