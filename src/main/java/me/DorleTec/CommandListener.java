package me.DorleTec;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor for /staffchat; the aliases set in Main arrive here under the same command name.
 */
public class CommandListener implements CommandExecutor
{
	private Main plugin;

	public CommandListener(Main plugin)
	{
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String [] args)
	{
		// Only staffchat is handled; returning false for any other name leaves it to Bukkit.
		if (cmd.getName().equals("staffchat")){
			
			// Check their permissions.
			if (sender.hasPermission(getPlugin().staffChat)){				

				// With no arguments the command toggles staff chat mode. With arguments the words
				// are sent once as a staff message.
				if (args.length == 0){
					if (sender.hasPermission(getPlugin().staffChatToggle)){
						
						if (sender instanceof Player)
						{		
							// Toggle staff chat for the sender
							if (getPlugin().staffChatPlayers.contains(sender.getName())){
								// Remove them from the chat list
								getPlugin().staffChatPlayers.remove(sender.getName());
								sender.sendMessage(ChatColor.GOLD + "You are no longer in staff chat mode.");
							}
							else {
								// Add them to the chat list
								getPlugin().staffChatPlayers.add(sender.getName());
								sender.sendMessage(ChatColor.GOLD + "You are now in staff chat mode.");
							}
						}
						else { sender.sendMessage(ChatColor.RED + "You must be a player to use that command."); }
					}
					else { 
						// No toggle permission: show plugin info and usage.
						sender.sendMessage(ChatColor.BLUE + "SimpleStaffChat v" + getPlugin().getDescription().getVersion() + " developed by " + ChatColor.GREEN + "ExampleAuthor");
						sender.sendMessage(ChatColor.BLUE + "Usage:" + ChatColor.GREEN + "/sc [message]");
					}
				}
				else {
					
					String strMessage = "";
					
					// Joins the arguments with single spaces and no trailing space, e.g. {"hi",
					// "all"} gives "hi all".
					for (int i = 0; i < args.length; i++) {
						// If it's the last word don't add the space.
						if (i == args.length-1) {
							strMessage += args[i];					
						}
						else {strMessage += args[i] + " ";}
					}
					
					// Convert the message into what colour codes the sender is allowed to use.
					if (sender.hasPermission(getPlugin().colourChat)) { strMessage = ChatColor.translateAlternateColorCodes('&', strMessage); }
					else { strMessage = ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', strMessage)); }
					
					// Format it to show sender's name.
					String chatMessage = getPlugin().staffTalkPrefix + ChatColor.RESET + ChatColor.RED + sender.getName() + ChatColor.WHITE + ": " + getPlugin().defaultColour + strMessage;
					
					// Then we loop through all online players, seeing if they can receive staff chat messages and then send the message to them.
					Player player = null;
					// The console leaves player null, so no online player is skipped and the
					// console still gets its copy below.
					if (sender instanceof Player) { player = (Player)sender; }
					for (Player onlinePlayer : sender.getServer().getOnlinePlayers()){
						// The sender is skipped here because they always receive the copy sent
						// after the loop, even without ssc.receive.
						if (player == null || !player.getName().equals(onlinePlayer.getName())){
							if (onlinePlayer.hasPermission(getPlugin().staffChatReceive)){
								onlinePlayer.sendMessage(chatMessage);
							}
						}
					}
					// Send the chat message to the sender as well.
					sender.sendMessage(chatMessage);
				}
			}
			else {
				// Couldn't send staff messages. (No permission.)
				sender.sendMessage(ChatColor.GOLD + "SimpleStaffChat v" + getPlugin().getDescription().getVersion() + " developed by " + ChatColor.RED + "ExampleAuthor");
				sender.sendMessage(ChatColor.BLUE + "Usage: " + ChatColor.GREEN + " /sc [message]");
			}
			// Every staffchat path returns true, so Bukkit never adds its own usage text after the
			// messages above.
			return true;
		}
		return false;
	}

	private Main getPlugin() { return plugin; }
}
