// Stand-in for the Bukkit API: the server a plug-in runs in.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();
	Collection<Player> getOnlinePlayers();
	Command getPluginCommand(String name);
}
