// Stand-in for the Bukkit API: a command that plugin.yml lists.
package org.bukkit.command;

import java.util.List;

/**
 * Stands in for a plug-in command: execute hands the call straight to the executor, skipping
 * Bukkit's permission check and usage reply.
 */
public class Command {
	private final String name;
	private List<String> aliases = List.of();
	private CommandExecutor executor;

	public Command(String name) { this.name = name; }
	public String getName() { return name; }
	public List<String> getAliases() { return aliases; }
	public void setAliases(List<String> aliases) { this.aliases = aliases; }
	public void setExecutor(CommandExecutor executor) { this.executor = executor; }
	public boolean execute(CommandSender sender, String label, String[] args) { return executor.onCommand(sender, this, label, args); }
}
